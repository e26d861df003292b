/*
 * Copies the wheel's current choice into the activity when the dialog's button is pressed.
 */
package com.garronor.privatedoctor.main.activity.event.normal;

import android.content.DialogInterface;

/**
 * The offset picked on the wheel becomes the alert's offset.
 */
class AlertTimeListener implements DialogInterface.OnClickListener {

    final ScheduleEventAddActivity activity;

    AlertTimeListener(ScheduleEventAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Index and label are both read from the wheel at this moment, so the stored offset and
        // the shown text agree.
        activity.alertOffsetIndex = activity.offsetWheel.getSeletedIndex();
        activity.alertView.setText(activity.offsetWheel.getSeletedItem());
    }
}
