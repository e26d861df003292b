package com.garronor.privatedoctor.activities.department.chat;

import com.garronor.privatedoctor.customview.ConfirmDialog;

/**
 * Confirmed blocking: the patient's messages are no longer received.
 */
class ScoreHideRunnable implements ConfirmDialog.OnConfirmListener {

    private final DepartmentPatientSetActivity activity;

    ScoreHideRunnable(DepartmentPatientSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.presenter.setBlocked(true);
    }
}
