package com.garronor.privatedoctor.activities.chat;

import android.view.View;

/**
 * A tap on the recording popup closes it.
 */
class RecordingPopupClickListener implements View.OnClickListener {

    private final BaseChatFragment host;

    RecordingPopupClickListener(BaseChatFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.dismissPopup();
    }
}
