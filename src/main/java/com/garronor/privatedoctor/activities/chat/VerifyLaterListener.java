package com.garronor.privatedoctor.activities.chat;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces the message rows apart by the chat's spacing.
 */
class VerifyLaterListener extends RecyclerView.ItemDecoration {

    private final BaseChatFragment host;

    VerifyLaterListener(BaseChatFragment host) {
        this.host = host;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = host.spacing;
    }
}
