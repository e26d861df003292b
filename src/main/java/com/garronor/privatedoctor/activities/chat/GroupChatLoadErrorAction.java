package com.garronor.privatedoctor.activities.chat;

import com.garronor.privatedoctor.R;
import com.landelin.hippo.utils.log.Logger;

import rx.functions.Action1;

/**
 * The group could not be loaded: told to the user, and the page closes.
 */
class GroupChatLoadErrorAction implements Action1<Throwable> {

    private final GroupChatSessionFragment host;

    GroupChatLoadErrorAction(GroupChatSessionFragment host) {
        this.host = host;
    }

    @Override
    public void call(Throwable throwable) {
        Logger.e("GroupChat", throwable);
        host.showToastMessage(R.string.chat_group_load_failed);
        host.onGroupChatClosed();
    }
}
