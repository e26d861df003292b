package com.garronor.privatedoctor.activities.chat;

import com.garronor.doctor.provider.model.ChatMessage;

/**
 * The bulk message screen's chat: its answers to its message rows and input, the outpatient-time
 * confirm and the gallery.
 */
public interface MultiPatientChatContract {

    void onAvatarClicked(ChatMessage message);

    void onMessageRetry(ChatMessage message);

    boolean onMessageMentionRequested(ChatMessage message);

    void startParticipantSelection();

    void openFileMessage(String initialText);

    void openImageGallery();
}
