/*
 * Starts the add screen's deleteEvent only from onConfirm, so the delete request goes out only
 * after the user confirms in the ConfirmDialog.
 */
package com.garronor.privatedoctor.main.activity.event.overbooking;

import com.garronor.privatedoctor.customview.ConfirmDialog;

class DeleteConfirmListener implements ConfirmDialog.OnConfirmListener {

    final ScheduleEventOverBookingAddActivity activity;

    DeleteConfirmListener(ScheduleEventOverBookingAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.deleteEvent();
    }
}
