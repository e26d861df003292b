/*
 * Dismisses the host's open message popup as soon as the user starts dragging the list. Settling
 * or programmatic scrolling leaves it open, and a null popup is skipped.
 */
package com.garronor.privatedoctor.activities.chat;

import android.support.v7.widget.RecyclerView;

/**
 * Scrolling the messages by hand closes the message menu.
 */
class MessageScrollListener extends RecyclerView.OnScrollListener {

    private final BaseChatFragment host;

    MessageScrollListener(BaseChatFragment host) {
        this.host = host;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING && host.actionPopup != null) {
            host.actionPopup.dismiss();
        }
    }
}
