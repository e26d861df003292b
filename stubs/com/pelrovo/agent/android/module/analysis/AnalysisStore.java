// Stand-in for the PelroVo agent's analysis store: session id, sequence and location kept in preferences,
// so a session left open by a killed process can still be ended.
package com.pelrovo.agent.android.module.analysis;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelrovo.agent.android.PelroVoAgent;
import com.pelrovo.agent.android.core.bean.Location;

public class AnalysisStore {
    private static SharedPreferences prefs() {
        return PelroVoAgent.getContext().getSharedPreferences("analysis", Context.MODE_PRIVATE);
    }

    public static long getSequence() {
        return prefs().getLong("sequence", 0);
    }

    public static void saveSequence(long sequence) {
        prefs().edit().putLong("sequence", sequence).apply();
    }

    public static String getSessionId() {
        return prefs().getString("session", null);
    }

    public static void saveSessionId(String id) {
        prefs().edit().putString("session", id).apply();
    }

    public static Location getLocation() {
        SharedPreferences p = prefs();
        if (!p.contains("latitude")) {
            return null;
        }
        Location l = new Location();
        l.latitude = Double.parseDouble(p.getString("latitude", "0"));
        l.longitude = Double.parseDouble(p.getString("longitude", "0"));
        return l;
    }

    public static void saveLocation(Location l) {
        if (l == null) {
            prefs().edit().remove("latitude").remove("longitude").apply();
        } else {
            prefs().edit().putString("latitude", String.valueOf(l.latitude))
                    .putString("longitude", String.valueOf(l.longitude)).apply();
        }
    }
}
