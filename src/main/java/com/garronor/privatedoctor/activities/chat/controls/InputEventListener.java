package com.garronor.privatedoctor.activities.chat.controls;

/**
 * What the chat input tells its chat.
 */
public interface InputEventListener {

    void sendMessageWithType(int type, String content);

    boolean onInputMenuClick(ChatMenuItem item);

    void onInputClick();

    void saveDraft(String draft);

    void showRecordingTime(long time);

    void requestAudioPermission();
}
