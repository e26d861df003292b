package com.landelin.hippo.utils;

import java.util.Collection;

/**
 * Small value checks shared across the app.
 */
public class ValueUtil {

    private ValueUtil() {
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** Null-safe equality. */
    public static boolean equals(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /** value clamped into [min, max]. */
    public static int inside(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
