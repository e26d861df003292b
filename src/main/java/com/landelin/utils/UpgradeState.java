package com.landelin.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.landelin.hippo.BaseApplication;

/**
 * Whether the local cache needs a full re-sync from the server. DatabaseHelper sets it after a
 * schema upgrade has dropped tables; whoever syncs clears it once the full download is done.
 * The flag lives in SharedPreferences so it survives a restart between the upgrade and the sync.
 */
public class UpgradeState {

    private static final String PREFS_NAME = "upgrade_state";
    private static final String KEY_FULL_UPGRADE = "full_upgrade";

    private UpgradeState() {
    }

    public static void setFullUpgrade(boolean fullUpgrade) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putBoolean(KEY_FULL_UPGRADE, fullUpgrade).commit();
        }
    }

    public static boolean isFullUpgrade() {
        SharedPreferences prefs = prefs();
        return prefs != null && prefs.getBoolean(KEY_FULL_UPGRADE, false);
    }

    @SuppressWarnings("deprecation")
    private static SharedPreferences prefs() {
        Context context = BaseApplication.getInstance();
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
    }
}
