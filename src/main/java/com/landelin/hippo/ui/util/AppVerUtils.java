/*
 * Each method compares the running API level with a named release. It returns true on that release
 * and on every later one, so callers can guard calls that need a newer platform.
 */
package com.landelin.hippo.ui.util;

import android.os.Build;

/**
 * Checks of the running platform's API level.
 */
public class AppVerUtils {

    public static boolean hasFroyo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }

    public static boolean hasGingerbread() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    public static boolean hasIceCreamSandwich() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static boolean hasMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
