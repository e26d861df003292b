/*
 * Dispatches a tap in the patient's "more" menu to the settings activity, which asks for
 * confirmation before anything changes.
 */
package com.garronor.privatedoctor.activities.department.chat;

import android.content.DialogInterface;

import com.garronor.doctor.provider.dal.pojo.DeptPatient;

/**
 * The "more" menu of the patient (DepartmentPatientSetPresenter.getMenuItems): 0 blocks or unblocks, 1 removes.
 */
class PatientMenuClickListener implements DialogInterface.OnClickListener {

    private final DepartmentPatientSetActivity activity;
    private final DeptPatient patient;

    PatientMenuClickListener(DepartmentPatientSetActivity activity, DeptPatient patient) {
        this.activity = activity;
        this.patient = patient;
    }

    @Override
    public void onClick(DialogInterface dialog, int position) {
        // Position 0 toggles: the patient's current block flag decides whether the unblock or the
        // block confirmation is shown. Every other position falls through to removal.
        if (position == 0) {
            if (patient.isBlock()) {
                activity.confirmUnblock(patient);
            } else {
                activity.confirmBlock(patient);
            }
        } else {
            activity.confirmRemove(patient);
        }
    }
}
