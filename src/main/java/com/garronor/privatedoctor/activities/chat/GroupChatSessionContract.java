package com.garronor.privatedoctor.activities.chat;

import com.garronor.doctor.provider.dal.pojo.GroupChat;

/**
 * The group chat page's answers to its presenter.
 */
public interface GroupChatSessionContract {

    void onChatLoaded(GroupChat groupChat, long tempId);

    void onSessionRefresh();
}
