/*
 * When the request fails on the network side, ModifyPasswordActivity closes its loading dialog and
 * shows network_disable; the screen stays open to try again.
 */
package com.garronor.privatedoctor.main;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.landelin.hippo.R;

class ChangePwdErrorListener implements Response.ErrorListener {

    final ModifyPasswordActivity activity;

    ChangePwdErrorListener(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.cancelLoadingDialog();
        activity.showToastMessage(R.string.network_disable);
    }
}
