package com.garronor.privatedoctor.activities.patient.fragment;

import android.view.View;

/**
 * A long press on the QR code offers to save it.
 */
class DeptQrLongClickListener implements View.OnLongClickListener {

    private final DepartmentAddPatientFragment fragment;

    DeptQrLongClickListener(DepartmentAddPatientFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        fragment.showSaveMenu();
        return true;
    }
}
