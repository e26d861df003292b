/*
 * Confirm-dialog callback that, once the user agrees, asks the settings activity's presenter to
 * clear the patient's blocked state.
 */
package com.garronor.privatedoctor.activities.department.chat;

import com.garronor.privatedoctor.customview.ConfirmDialog;

/**
 * Confirmed unblocking: the patient's messages are received again.
 */
class UnblockConfirmListener implements ConfirmDialog.OnConfirmListener {

    private final DepartmentPatientSetActivity activity;

    UnblockConfirmListener(DepartmentPatientSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Passing false clears the block; the presenter is read from the activity at confirm time.
        activity.presenter.setBlocked(false);
    }
}
