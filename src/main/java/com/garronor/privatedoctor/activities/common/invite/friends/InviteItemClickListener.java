package com.garronor.privatedoctor.activities.common.invite.friends;

import android.view.View;

/** A tapped cell reports the row it shows (kept in the cell's tag under the given key). */
class InviteItemClickListener implements View.OnClickListener {

    private final InvitedFriendAdapter adapter;
    private final View cell;
    private final int[] tagKeys;

    InviteItemClickListener(InvitedFriendAdapter adapter, View cell, int[] tagKeys) {
        this.adapter = adapter;
        this.cell = cell;
        this.tagKeys = tagKeys;
    }

    @Override
    public void onClick(View v) {
        Object position = cell.getTag(tagKeys[0]);
        if (adapter.listener != null && position instanceof Integer) {
            adapter.listener.onInviteClick((Integer) position);
        }
    }
}
