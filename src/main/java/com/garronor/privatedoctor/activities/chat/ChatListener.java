package com.garronor.privatedoctor.activities.chat;

/**
 * What a chat tells the page hosting it.
 */
public interface ChatListener {

    void onInputClick();

    void onLoadingChanged(boolean loading);

    void onGroupChatClosed();
}
