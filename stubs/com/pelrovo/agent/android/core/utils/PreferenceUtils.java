// Stand-in for the PelroVo agent's shared-preference helpers.
package com.pelrovo.agent.android.core.utils;

import android.content.Context;

public class PreferenceUtils {
    public static long getLong(Context context, String file, String key, long def) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getLong(key, def);
    }

    public static void putLong(Context context, String file, String key, long value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }
}
