package com.garronor.privatedoctor.activities.cert;

import android.content.DialogInterface;

import com.garronor.privatedoctor.activities.patient.profile.form.view.ProfileInputView;

/**
 * Invitor dialog, Cancel: the typed code is put back to the one last saved.
 */
class AuthorizeInputCancelListener implements DialogInterface.OnClickListener {

    private final AuthorizeActivity activity;
    private final ProfileInputView inputView;

    AuthorizeInputCancelListener(AuthorizeActivity activity, ProfileInputView inputView) {
        this.activity = activity;
        this.inputView = inputView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        inputView.setText(activity.inputText);
    }
}
