package com.garronor.privatedoctor.activities.chat;

import com.garronor.doctor.provider.model.ChatMessage;

/**
 * A group chat's answers to its message rows and input, and to its presenter.
 */
public interface GroupChatContract {

    void onAvatarClicked(ChatMessage message);

    void onMessageRetry(ChatMessage message);

    boolean onMessageMentionRequested(ChatMessage message);

    void notifyListenerShown();

    void startParticipantSelection();
}
