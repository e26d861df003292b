package com.garronor.privatedoctor.activities.chat;

import com.garronor.privatedoctor.customview.recycler.ItemTouchListener;

/**
 * A touch on the message list folds the input away.
 */
class MessageListTouchCallback implements ItemTouchListener.Callback {

    private final BaseChatFragment host;

    MessageListTouchCallback(BaseChatFragment host) {
        this.host = host;
    }

    @Override
    public void onTouched() {
        host.collapseInput();
    }
}
