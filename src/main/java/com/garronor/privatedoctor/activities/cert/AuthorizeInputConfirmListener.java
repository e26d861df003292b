/*
 * Stores the invitor code typed in the dialog, shows it, and sends it to the server.
 */
package com.garronor.privatedoctor.activities.cert;

import android.content.DialogInterface;

import com.garronor.privatedoctor.activities.patient.profile.form.view.ProfileInputView;

/**
 * Invitor dialog, OK: the typed code is kept and sent to the server.
 */
class AuthorizeInputConfirmListener implements DialogInterface.OnClickListener {

    private final AuthorizeActivity activity;
    private final ProfileInputView inputView;

    AuthorizeInputConfirmListener(AuthorizeActivity activity, ProfileInputView inputView) {
        this.activity = activity;
        this.inputView = inputView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The trimmed text becomes the last saved code, which AuthorizeInputCancelListener puts
        // back if a later edit is cancelled.
        activity.inputText = inputView.getText().toString().trim();
        activity.invitorView.setText(activity.inputText);
        // On success the presenter reloads the certification; a refused code shows the server's
        // message.
        activity.presenter.saveInvitor(activity.inputText);
    }
}
