package com.garronor.privatedoctor.activities.department;

import com.garronor.doctor.provider.dal.pojo.DeptPatient;
import com.garronor.doctor.provider.dal.pojo.DeptRequestPatient;

/**
 * What adding a patient to a department reports to its screen.
 */
public interface DepartmentAddPatientCallback {

    void onPatientSaved(long patientId);

    /** The patient with the phone number in the department, or null. */
    void onPatientChecked(DeptPatient patient);

    /** The patient's pending request to join with that phone number, or null. */
    void onRequestChecked(DeptRequestPatient patient);

    void showQrCode(String url);

    void openRequestPatient(DeptRequestPatient requestPatient);
}
