package com.garronor.privatedoctor.activities.patient.fragment;

import com.garronor.doctor.provider.dal.pojo.Patient;
import com.garronor.doctor.provider.dal.pojo.RequestPatient;

/**
 * What adding a patient of the doctor reports to its screen.
 */
public interface PatientAddCallback {

    /** The doctor's patient with the phone number, or null. */
    void onPatientExists(Patient patient);

    void onPatientSelected(Patient patient);

    /** The patient's pending request with that phone number, or null. */
    void onRequestChecked(RequestPatient requestPatient);

    void showQrCode(String url);

    void openRequestPatient(RequestPatient requestPatient);
}
