/*
 * Passes a loaded GroupChat to the group chat page by calling onChatLoaded with the tempId given
 * at construction. The stored groupChatId is not passed on.
 */
package com.garronor.privatedoctor.activities.chat;

import com.garronor.doctor.provider.dal.pojo.GroupChat;

import rx.functions.Action1;

/**
 * The loaded group goes to the page and its chat.
 */
class GroupChatLoadSuccessAction implements Action1<GroupChat> {

    private final GroupChatSessionFragment host;
    private final long groupChatId;
    private final long tempId;

    GroupChatLoadSuccessAction(GroupChatSessionFragment host, long groupChatId, long tempId) {
        this.host = host;
        this.groupChatId = groupChatId;
        this.tempId = tempId;
    }

    @Override
    public void call(GroupChat groupChat) {
        host.onChatLoaded(groupChat, tempId);
    }
}
