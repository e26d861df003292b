package com.garronor.privatedoctor.activities.chat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.garronor.doctor.provider.model.ChatMessage;
import com.garronor.privatedoctor.R;
import com.garronor.privatedoctor.activities.chat.controls.ActionPopup;

/**
 * The message menu's copy: the message's text goes to the clipboard.
 */
class PopupCallback implements ActionPopup.Callback {

    private final BaseChatFragment host;

    PopupCallback(BaseChatFragment host) {
        this.host = host;
    }

    @Override
    public void onCopy(ChatMessage message) {
        ClipboardManager clipboard = (ClipboardManager) host.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, message.getContent()));
        host.showToastMessage(R.string.chat_copied);
    }
}
