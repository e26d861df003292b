package com.garronor.privatedoctor.main.activity;

import android.content.DialogInterface;

import com.garronor.doctor.provider.util.OptionItem;

/**
 * The long-press menu's choice (edit or delete) applied to the reply at the pressed row.
 */
class FastReplyOptionClickListener implements DialogInterface.OnClickListener {

    final FastReplyListActivity activity;
    final int position;

    FastReplyOptionClickListener(FastReplyListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.handleOption(OptionItem.SimpleOption.values()[which], activity.replies.get(position));
    }
}
