// Stand-in for the BlueWare agent's metric units.
package com.blueware.agent.android;

public enum MetricUnit {
    PERCENT, BYTES, SECONDS, BYTES_PER_SECOND, OPERATIONS
}
