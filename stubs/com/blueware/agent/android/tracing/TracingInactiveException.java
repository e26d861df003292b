// Stand-in for the BlueWare agent's "no trace running" exception.
package com.blueware.agent.android.tracing;

public class TracingInactiveException extends Exception {
}
