// Stand-in for the PelroVo agent's utilities: app/OS upgrade checks against the versions last seen, and
// session ids.
package com.pelrovo.agent.android.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.UUID;

public class AgentUtils {
    /** True when the stored value differs from the current one; the current one is stored. */
    private static boolean changed(Context context, String key, String current) {
        SharedPreferences p = context.getSharedPreferences("agent_versions", Context.MODE_PRIVATE);
        String last = p.getString(key, null);
        p.edit().putString(key, current).apply();
        return last != null && !last.equals(current);
    }

    public static boolean checkAppversion(Context context) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            version = "";
        }
        return changed(context, "app", String.valueOf(version));
    }

    public static boolean checkAndroidOsVersion(Context context) {
        return changed(context, "os", Build.VERSION.RELEASE);
    }

    public static String generateSessionId() {
        return UUID.randomUUID().toString();
    }
}
