package com.landelin.hippo.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Pair;

import java.util.Calendar;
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

    /** The screen's width and height in pixels. */
    public static Pair<Integer, Integer> deviceSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Pair<>(metrics.widthPixels, metrics.heightPixels);
    }

    /** The start (local midnight) of the day the time falls on. */
    public static long dayTimeMillis(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
