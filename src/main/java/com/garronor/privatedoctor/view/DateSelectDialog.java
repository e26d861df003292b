package com.garronor.privatedoctor.view;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * Picks a date; the month is 0-based, as Calendar counts it.
 */
public class DateSelectDialog extends DatePickerDialog {

    public DateSelectDialog(Context context, OnDateSetListener listener, int year, int month, int dayOfMonth) {
        super(context, listener, year, month, dayOfMonth);
    }
}
