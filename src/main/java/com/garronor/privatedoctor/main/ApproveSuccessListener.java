package com.garronor.privatedoctor.main;

import com.android.volley.Response;
import com.garronor.doctor.provider.dal.pojo.Patient;
import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;

/**
 * The patient is taken on in the chosen mode (1 free trial, 2 free for good, else paid). The patient's new status is kept locally.
 */
class ApproveSuccessListener implements Response.Listener<HttpAccessResponse> {

    final RequestActivity activity;

    ApproveSuccessListener(RequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpAccessResponse response) {
        activity.cancelLoadingDialog();
        if (!response.isSuccess()) {
            activity.showToastMessage(response.getMessage());
            return;
        }
        activity.patient.setSubscribeStatus((long) (activity.mode == 1 ? Patient.APPROVED_FREE_TRIAL
                : activity.mode == 2 ? Patient.APPROVED_FREE : Patient.APPROVED_PAID));
        activity.patientManager.createOrUpdatePatient(activity.patient);
        activity.setResult(RequestActivity.RESULT_OK);
        activity.finish();
    }
}
