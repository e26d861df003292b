/*
 * Closes RequestActivity's loading dialog. A refusal shows the server's message and stops there.
 * Otherwise the activity's patient is marked APPROVED_IGNORE, saved through patientManager, and
 * the activity finishes with RESULT_OK.
 */
package com.garronor.privatedoctor.main;

import com.android.volley.Response;
import com.garronor.doctor.provider.dal.pojo.Patient;
import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;

/**
 * The request is turned down. The patient's new status is kept locally.
 */
class IgnoreSuccessListener implements Response.Listener<HttpAccessResponse> {

    final RequestActivity activity;

    IgnoreSuccessListener(RequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpAccessResponse response) {
        activity.cancelLoadingDialog();
        if (!response.isSuccess()) {
            activity.showToastMessage(response.getMessage());
            return;
        }
        // The status changes only after a successful answer, so a refusal leaves the stored
        // patient as it was.
        activity.patient.setSubscribeStatus((long) (Patient.APPROVED_IGNORE));
        activity.patientManager.createOrUpdatePatient(activity.patient);
        // Set before finish so the caller receives RESULT_OK.
        activity.setResult(RequestActivity.RESULT_OK);
        activity.finish();
    }
}
