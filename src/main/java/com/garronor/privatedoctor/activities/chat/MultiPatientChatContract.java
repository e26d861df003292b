package com.garronor.privatedoctor.activities.chat;

/**
 * The bulk message screen's chat: a group chat's answers plus the outpatient-time confirm and the
 * gallery.
 */
public interface MultiPatientChatContract extends GroupChatContract {

    void openFileMessage(String initialText);

    void openImageGallery();
}
