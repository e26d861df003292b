/*
 * Ends ModifyNameActivity's save when the server answers. On success it copies the activity's
 * alias and cname into its patient, stores that patient through patientManager, and finishes with
 * RESULT_OK.
 */
package com.garronor.privatedoctor.main;

import com.android.volley.Response;
import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;

/**
 * The server took the patient's new alias and name: they are kept locally too.
 */
class SaveSuccessListener implements Response.Listener<HttpAccessResponse> {

    final ModifyNameActivity activity;

    SaveSuccessListener(ModifyNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpAccessResponse response) {
        activity.cancelLoadingDialog();
        // A refusal shows the server's message and leaves the patient and the open screen
        // untouched.
        if (!response.isSuccess()) {
            activity.showToastMessage(response.getMessage());
            return;
        }
        activity.patient.setAlias(activity.alias);
        activity.patient.setCname(activity.cname);
        activity.patientManager.createOrUpdatePatient(activity.patient);
        activity.showToastMessage("保存成功");
        activity.setResult(ModifyNameActivity.RESULT_OK);
        activity.finish();
    }
}
