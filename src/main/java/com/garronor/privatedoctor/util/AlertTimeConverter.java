package com.garronor.privatedoctor.util;

import android.content.Context;

import com.garronor.privatedoctor.R;

/**
 * Turns an alert's offset before its event into the label of R.array.alert_time_options_list and
 * back. Index 0 of the array is "no alert"; the other entries are the offsets in
 * R.array.alert_time_offset_minutes.
 */
public class AlertTimeConverter {

    private static final long MINUTE = 60 * 1000L;

    private final String[] labels;
    private final int[] minutes;

    public AlertTimeConverter(Context context) {
        labels = context.getResources().getStringArray(R.array.alert_time_options_list);
        minutes = context.getResources().getIntArray(R.array.alert_time_offset_minutes);
    }

    /**
     * The label of the offset: none (index 0) for 0 or less; an offset that no entry has reads as
     * the nearest longer one.
     */
    public String formatOffset(long offsetMillis) {
        if (offsetMillis <= 0) {
            return labels[0];
        }
        for (int i = 1; i < minutes.length; i++) {
            if (offsetMillis <= minutes[i] * MINUTE) {
                return labels[i];
            }
        }
        return labels[minutes.length - 1];
    }

    /** The index of a label, 0 (no alert) for one the array does not hold. */
    public int toOffsetIndex(String label) {
        for (int i = 0; i < labels.length; i++) {
            if (labels[i].equals(label)) {
                return i;
            }
        }
        return 0;
    }

    public long toOffsetMillis(int index) {
        return index <= 0 || index >= minutes.length ? 0 : minutes[index] * MINUTE;
    }
}
