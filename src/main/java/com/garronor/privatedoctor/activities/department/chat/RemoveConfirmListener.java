/*
 * Confirm-dialog callback that, once the user agrees, asks the settings activity's presenter to
 * remove the patient from the department.
 */
package com.garronor.privatedoctor.activities.department.chat;

import com.garronor.privatedoctor.customview.ConfirmDialog;

/**
 * Confirmed removal of the patient from the department.
 */
class RemoveConfirmListener implements ConfirmDialog.OnConfirmListener {

    private final DepartmentPatientSetActivity activity;

    RemoveConfirmListener(DepartmentPatientSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // The presenter is read from the activity when the user confirms, not when the listener is
        // built.
        activity.presenter.removeFromDepartment();
    }
}
