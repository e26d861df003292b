/*
 * Handles a trial login request that failed without a server answer: the loading dialog closes,
 * the trial-failed message is shown, and the entry screen stays open.
 */
package com.garronor.privatedoctor.main.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronor.privatedoctor.R;

/**
 * The trial login did not reach the server.
 */
class LoginErrorListener implements Response.ErrorListener {

    final LRChooseActivity activity;

    LoginErrorListener(LRChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.cancelLoadingDialog();
        activity.showToastMessage(R.string.lr_trial_failed);
    }
}
