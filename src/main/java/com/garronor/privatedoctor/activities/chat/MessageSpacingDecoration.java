/*
 * Gives every message row a top offset equal to host.spacing. The value is read on each layout
 * pass, so a changed spacing applies on the next layout.
 */
package com.garronor.privatedoctor.activities.chat;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces the message rows apart by the chat's spacing.
 */
class MessageSpacingDecoration extends RecyclerView.ItemDecoration {

    private final BaseChatFragment host;

    MessageSpacingDecoration(BaseChatFragment host) {
        this.host = host;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = host.spacing;
    }
}
