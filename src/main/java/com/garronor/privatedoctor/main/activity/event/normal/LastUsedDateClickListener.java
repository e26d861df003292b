/*
 * When a view is clicked, writes the last-used schedule event time into the add screen through
 * onDateSelected, using the activity's date format, then closes the shared date dialog.
 */
package com.garronor.privatedoctor.main.activity.event.normal;

import android.view.View;

import com.garronor.doctor.provider.bll.application.ApplicationManager;

import java.util.Date;

class LastUsedDateClickListener implements View.OnClickListener {

    final ScheduleEventAddActivity activity;

    LastUsedDateClickListener(ScheduleEventAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onDateSelected(activity.dateFormat.format(new Date(ApplicationManager.getScheduleEventLastUsedTime())));
        activity.dateDialog.dismiss();
    }

}
