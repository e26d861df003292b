package com.garronor.privatedoctor.activities.chat;

import com.garronor.doctor.provider.model.ChatMessage;

/**
 * A friend chat's answers to its message rows.
 */
public interface FriendChatListener {

    void onAvatarClick(ChatMessage message);

    void onFriendUpdated();

    void onMessageRetry(ChatMessage message);

    boolean isInterceptedMessage(ChatMessage message);
}
