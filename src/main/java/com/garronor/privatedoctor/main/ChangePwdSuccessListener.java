/*
 * Closes the loading dialog first, whatever the answer. On success it shows a fixed confirmation
 * text and finishes ModifyPasswordActivity. Otherwise it shows the server's message and keeps the
 * screen open.
 */
package com.garronor.privatedoctor.main;

import com.android.volley.Response;
import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;

/**
 * The server's answer to a password change: done, or its refusal shown.
 */
class ChangePwdSuccessListener implements Response.Listener<HttpAccessResponse> {

    final ModifyPasswordActivity activity;

    ChangePwdSuccessListener(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpAccessResponse response) {
        activity.cancelLoadingDialog();
        if (response.isSuccess()) {
            activity.showToastMessage("密码修改成功");
            activity.finish();
        } else {
            // Only a successful answer closes the screen, so the user can correct the input and
            // send again.
            activity.showToastMessage(response.getMessage());
        }
    }
}
