/*
 * Takes a loaded draft string and writes it into the host chat fragment's input field through
 * setInputText.
 */
package com.garronor.privatedoctor.activities.chat;

import rx.functions.Action1;

/**
 * Puts the conversation's draft into the input.
 */
class DraftLoadSuccessAction implements Action1<String> {

    private final BaseChatFragment host;

    DraftLoadSuccessAction(BaseChatFragment host) {
        this.host = host;
    }

    @Override
    public void call(String draft) {
        host.setInputText(draft);
    }
}
