package com.garronor.privatedoctor.activities.chat;

import android.view.View;

/**
 * A tap on the tip hides it.
 */
class TipClickListener implements View.OnClickListener {

    private final BaseChatFragment host;

    TipClickListener(BaseChatFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.setTipText(null);
    }
}
