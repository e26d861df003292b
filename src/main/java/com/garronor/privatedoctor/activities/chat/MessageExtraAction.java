/*
 * Takes a message's detail text and shows it in the host fragment's info dialog through
 * showInfoDialog.
 */
package com.garronor.privatedoctor.activities.chat;

import rx.functions.Action1;

/**
 * Shows a message's detail.
 */
class MessageExtraAction implements Action1<String> {

    private final BaseChatFragment host;

    MessageExtraAction(BaseChatFragment host) {
        this.host = host;
    }

    @Override
    public void call(String detail) {
        host.showInfoDialog(detail);
    }
}
