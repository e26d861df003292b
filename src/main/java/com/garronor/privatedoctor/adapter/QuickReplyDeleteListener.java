package com.garronor.privatedoctor.adapter;

import android.view.View;

import com.garronor.doctor.provider.dal.pojo.QuickReply;

/**
 * A quick reply row's delete button: the reply goes to the list's presenter to be deleted.
 */
class QuickReplyDeleteListener implements View.OnClickListener {

    final QuickReplyAdapter adapter;
    final QuickReply reply;

    QuickReplyDeleteListener(QuickReplyAdapter adapter, QuickReply reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.deleteReply(reply);
    }
}
