package com.garronor.privatedoctor.activities.main;

/**
 * What the main screen's tab fragments ask of it: open a chat session over the tabs, close it.
 */
public interface MainActivityCallback {

    void openGroupChat(long groupChatId, long unreadCount);

    void openFriendChat(long friendId, long unreadCount, Object message, boolean showKeyboard);

    void closeSession();
}
