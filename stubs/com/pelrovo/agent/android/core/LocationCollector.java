// Stand-in for the PelroVo agent's location collector: the last known network location when location
// collection is on and allowed, else null.
package com.pelrovo.agent.android.core;

import android.content.Context;
import android.location.LocationManager;

import com.pelrovo.agent.android.PelroVoAgent;
import com.pelrovo.agent.android.core.bean.Location;

public class LocationCollector {
    private static final LocationCollector INSTANCE = new LocationCollector();

    public static LocationCollector getInstance() {
        return INSTANCE;
    }

    public Object collect() {
        if (!AgentDefaults.DEFAULT_ENABLE_LOCATION) {
            return null;
        }
        try {
            LocationManager lm = (LocationManager) PelroVoAgent.getContext().getSystemService(Context.LOCATION_SERVICE);
            android.location.Location l = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (l == null) {
                return null;
            }
            Location loc = new Location();
            loc.latitude = l.getLatitude();
            loc.longitude = l.getLongitude();
            return loc;
        } catch (SecurityException e) {
            return null;
        }
    }
}
