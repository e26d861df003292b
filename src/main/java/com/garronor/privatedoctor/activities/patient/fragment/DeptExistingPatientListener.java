/*
 * Confirm handler holding the department patient that was found. On confirm, it opens that patient
 * through MainActivity with the patient's id, department id and isWeixin value, passing 0 for the
 * last two arguments.
 */
package com.garronor.privatedoctor.activities.patient.fragment;

import com.garronor.doctor.provider.dal.pojo.DeptPatient;
import com.garronor.privatedoctor.activities.main.MainActivity;
import com.garronor.privatedoctor.customview.ConfirmDialog;

/**
 * The patient is already in the department: opens the patient.
 */
class DeptExistingPatientListener implements ConfirmDialog.OnConfirmListener {

    private final DepartmentAddPatientFragment fragment;
    private final DeptPatient patient;

    DeptExistingPatientListener(DepartmentAddPatientFragment fragment, DeptPatient patient) {
        this.fragment = fragment;
        this.patient = patient;
    }

    @Override
    public void onConfirm() {
        MainActivity.openPatient(fragment.getContext(), patient.getPatientId(), patient.getDepartId(), patient.isWeixin(), 0, 0);
    }
}
