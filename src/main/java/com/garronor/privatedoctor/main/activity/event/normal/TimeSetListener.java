/*
 * Copies the picker's 24-hour hour and minute into the activity and refreshes the shown time.
 */
package com.garronor.privatedoctor.main.activity.event.normal;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

    final ScheduleEventAddActivity activity;

    TimeSetListener(ScheduleEventAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        activity.hourOfDay = hourOfDay;
        activity.minuteOfHour = minute;
        activity.updateTimeText();
    }
}
