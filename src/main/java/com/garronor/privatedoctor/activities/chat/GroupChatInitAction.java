package com.garronor.privatedoctor.activities.chat;

import com.garronor.doctor.provider.dal.pojo.GroupChat;

import rx.functions.Action1;

/**
 * Once the views exist: the chat becomes the group's, and lists its messages and draft.
 */
class GroupChatInitAction implements Action1<Boolean> {

    private final GroupChatFragment host;
    private final GroupChat groupChat;
    private final long tempId;

    GroupChatInitAction(GroupChatFragment host, GroupChat groupChat, long tempId) {
        this.host = host;
        this.groupChat = groupChat;
        this.tempId = tempId;
    }

    @Override
    public void call(Boolean ready) {
        ((GroupChatPresenter) host.getPresenter()).loadGroupChat(groupChat);
    }
}
