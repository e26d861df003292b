/*
 * A thin subclass of the platform time picker that passes every constructor argument to it
 * unchanged.
 */
package com.garronor.privatedoctor.view;

import android.content.Context;

/**
 * Picks an hour and minute.
 */
public class TimePickerDialog extends android.app.TimePickerDialog {

    public TimePickerDialog(Context context, OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourView) {
        super(context, listener, hourOfDay, minute, is24HourView);
    }
}
