/*
 * Confirm handler holding the patient found by the phone check. Confirming passes that patient to
 * the fragment's onPatientSelected; nothing else happens here.
 */
package com.garronor.privatedoctor.activities.patient.fragment;

import com.garronor.doctor.provider.dal.pojo.Patient;
import com.garronor.privatedoctor.customview.ConfirmDialog;

/**
 * The patient is already the doctor's: opens the patient.
 */
class DoctorExistingPatientListener implements ConfirmDialog.OnConfirmListener {

    private final DoctorAddPatientFragment fragment;
    private final Patient patient;

    DoctorExistingPatientListener(DoctorAddPatientFragment fragment, Patient patient) {
        this.fragment = fragment;
        this.patient = patient;
    }

    @Override
    public void onConfirm() {
        fragment.onPatientSelected(patient);
    }
}
