// Stand-in for the PelroVo agent's location bean of a session.
package com.pelrovo.agent.android.core.bean;

public class Location {
    public double latitude, longitude;
}
