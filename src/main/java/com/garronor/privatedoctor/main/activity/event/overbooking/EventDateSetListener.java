package com.garronor.privatedoctor.main.activity.event.overbooking;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * A picked date moves the event to that day, at the time of day it had.
 */
class EventDateSetListener implements DatePickerDialog.OnDateSetListener {

    final ScheduleEventOverBookingAddActivity activity;

    EventDateSetListener(ScheduleEventOverBookingAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(activity.event.getEventDate());
        calendar.set(year, month, dayOfMonth);
        activity.event.setEventDate(calendar.getTimeInMillis());
        activity.refreshDateText();
    }
}
