/*
 * When the dialog is confirmed, asks the activity's presenter to block the patient; the presenter
 * sends the change and reloads on success.
 */
package com.garronor.privatedoctor.activities.department.chat;

import com.garronor.privatedoctor.customview.ConfirmDialog;

/**
 * Confirmed blocking: the patient's messages are no longer received.
 */
class BlockConfirmListener implements ConfirmDialog.OnConfirmListener {

    private final DepartmentPatientSetActivity activity;

    BlockConfirmListener(DepartmentPatientSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.presenter.setBlocked(true);
    }
}
