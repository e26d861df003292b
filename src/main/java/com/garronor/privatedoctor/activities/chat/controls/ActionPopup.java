package com.garronor.privatedoctor.activities.chat.controls;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.garronor.doctor.provider.dal.dao.impl.MessageDaoSupport;
import com.garronor.doctor.provider.model.ChatMessage;
import com.garronor.privatedoctor.R;
import com.garronor.privatedoctor.activities.chat.view.MessageItemView;

/**
 * A long-pressed message's menu: copy, and send again when it failed. A chat can hide it.
 */
public class ActionPopup implements View.OnClickListener {

    public interface Callback {
        void onCopy(ChatMessage message);
    }

    private final PopupWindow window;
    private final View resendView;
    private final Callback callback;
    private final MessageItemView.OnMessageActionListener listener;
    private ChatMessage message;
    private boolean visible = true;

    public ActionPopup(Context context, Callback callback, MessageItemView.OnMessageActionListener listener) {
        this.callback = callback;
        this.listener = listener;
        View content = LayoutInflater.from(context).inflate(R.layout.view_chat_action_popup, null);
        content.findViewById(R.id.chat_action_copy).setOnClickListener(this);
        resendView = content.findViewById(R.id.chat_action_resend);
        resendView.setOnClickListener(this);
        window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public void show(View anchor, ChatMessage message, boolean friendMode, float rawX, int y) {
        if (!visible) {
            return;
        }
        this.message = message;
        resendView.setVisibility(message.getSendStatus() == MessageDaoSupport.SEND_FAILED ? View.VISIBLE : View.GONE);
        window.showAtLocation(anchor, Gravity.NO_GRAVITY, (int) rawX, y);
    }

    public void dismiss() {
        if (window.isShowing()) {
            window.dismiss();
        }
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.chat_action_copy) {
            callback.onCopy(message);
        } else {
            listener.resendMessage(message);
        }
    }
}
