package com.garronor.privatedoctor.activities.cert;

import android.content.DialogInterface;

import com.garronor.privatedoctor.activities.patient.profile.form.view.ProfileInputView;

/**
 * Invitor dialog, Cancel: the typed code is put back to the one last saved.
 */
class InputCancelListener implements DialogInterface.OnClickListener {

    private final VerifyActivity activity;
    private final ProfileInputView inputView;

    InputCancelListener(VerifyActivity activity, ProfileInputView inputView) {
        this.activity = activity;
        this.inputView = inputView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        inputView.setText(activity.inputText);
    }
}
