/*
 * Runs the activity's delete only after the user confirms in the dialog, so a single tap never
 * deletes an event.
 */
package com.garronor.privatedoctor.main.activity.event.normal;

import com.garronor.privatedoctor.customview.ConfirmDialog;

class DeleteConfirmListener implements ConfirmDialog.OnConfirmListener {

    final ScheduleEventAddActivity activity;

    DeleteConfirmListener(ScheduleEventAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.deleteEvent();
    }
}
