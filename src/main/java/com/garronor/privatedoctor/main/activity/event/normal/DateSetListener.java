/*
 * Turns the picker's chosen day into text with the activity's date format and hands that text to
 * the activity.
 */
package com.garronor.privatedoctor.main.activity.event.normal;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class DateSetListener implements DatePickerDialog.OnDateSetListener {

    final ScheduleEventAddActivity activity;

    DateSetListener(ScheduleEventAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // The picker's month is 0-based, as Calendar expects, so March 5 arrives as month 2. The
        // time of day stays the current one, and only the format decides whether it shows.
        calendar.set(year, month, dayOfMonth);
        activity.onDateSelected(activity.dateFormat.format(calendar.getTime()));
    }
}
