package com.garronor.privatedoctor.activities.chat;

import android.content.DialogInterface;

/**
 * Sends the confirmed clinic-time text.
 */
class MultiPatientSendConfirmListener implements DialogInterface.OnClickListener {

    private final MultiPatientChatFragment host;
    private final String text;

    MultiPatientSendConfirmListener(MultiPatientChatFragment host, String text) {
        this.host = host;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((MultiPatientChatPresenter) host.getPresenter()).sendMessage(0, text);
    }
}
