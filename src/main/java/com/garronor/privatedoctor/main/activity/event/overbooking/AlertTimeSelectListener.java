/*
 * Copies the alert wheel's current pick into the add screen when a dialog button is clicked: its
 * index becomes alertOffset and its text fills alertTimeText. The clicked button (which) plays no
 * part.
 */
package com.garronor.privatedoctor.main.activity.event.overbooking;

import android.content.DialogInterface;

class AlertTimeSelectListener implements DialogInterface.OnClickListener {

    final ScheduleEventOverBookingAddActivity activity;

    AlertTimeSelectListener(ScheduleEventOverBookingAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.alertOffset = activity.alertWheel.getSeletedIndex();
        activity.alertTimeText.setText(activity.alertWheel.getSeletedItem());
    }
}
