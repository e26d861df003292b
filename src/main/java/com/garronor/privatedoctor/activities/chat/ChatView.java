package com.garronor.privatedoctor.activities.chat;

import com.landelin.hippo.ui.Viewer;

/**
 * What a chat presenter asks of its message list and input.
 */
public interface ChatView extends Viewer {

    void scrollToPosition(int position);

    void refreshItem(int position);

    void refreshMessageList();

    void onMessageListChanged();

    void showTip(CharSequence tip);

    void setTipText(CharSequence tipText);

    void setInputText(String text);

    void onLoadComplete(boolean isSendMessage);

    void onRefreshStateChanged(boolean refreshing);
}
