/*
 * Binds one ChatMessage into a row and turns taps on its parts into calls on the chat's listener.
 * bind must run before any click, because onClick and onLongClick read the message and listener it
 * stores. The body shows either a picture loaded with Picasso or text derived from the message
 * type. The status line appears unless the message has been sent. Touch handling records the last
 * raw x so that a long press can place its menu.
 */
package com.garronor.privatedoctor.activities.chat.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garronor.doctor.provider.dal.dao.impl.MessageDaoSupport;
import com.garronor.doctor.provider.model.ChatMessage;
import com.garronor.doctor.provider.model.view.common.message.MessageArticle;
import com.garronor.privatedoctor.R;
import com.garronor.privatedoctor.activities.chat.FriendChatListener;
import com.garronor.privatedoctor.activities.chat.GroupChatContract;
import com.garronor.privatedoctor.activities.chat.MultiPatientChatContract;
import com.google.gson.JsonObject;
import com.landelin.hippo.utils.io.json.GsonHelper;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * One message row: the sender's name (group chats), the text or picture, and the send state; a
 * failed message is sent again by tapping its state.
 */
public class MessageItemView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {

    /** What a row asks of its chat. */
    public interface OnMessageActionListener {
        void onMessageClick(View view, ChatMessage message);

        void resendMessage(ChatMessage<?> message);

        /**
         * rawX is the screen x of the last touch, and y is the pressed view's top within its
         * parent.
         */
        boolean showMessageMenu(View view, float rawX, int y, ChatMessage<?> message);

        void sendMessage(ChatMessage<?> message);
    }

    private TextView nameView;
    private TextView contentView;
    private ImageView imageView;
    private TextView statusView;
    private ChatMessage message;
    private OnMessageActionListener listener;
    /**
     * Screen x of the most recent touch event, kept because long-click callbacks carry no
     * coordinates.
     */
    private float lastRawX;

    public MessageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        nameView = (TextView) findViewById(R.id.chat_item_name);
        contentView = (TextView) findViewById(R.id.chat_item_content);
        imageView = (ImageView) findViewById(R.id.chat_item_image);
        statusView = (TextView) findViewById(R.id.chat_item_status);
        nameView.setOnClickListener(this);
        nameView.setOnLongClickListener(this);
        contentView.setOnClickListener(this);
        contentView.setOnLongClickListener(this);
        imageView.setOnClickListener(this);
        // imageView and statusView get no long-click listener, so only the name and the text can
        // open a menu or a mention.
        statusView.setOnClickListener(this);
    }

    public void bind(ChatMessage message, OnMessageActionListener listener) {
        this.message = message;
        this.listener = listener;
        // Your own messages sit at the end of the row, others' messages at the start.
        setGravity(message.isFromMe() ? Gravity.END : Gravity.START);
        // The name shows only on others' messages, and only when the message asks for it.
        nameView.setVisibility(message.isShowName() && !message.isFromMe() ? VISIBLE : GONE);
        // Falls back to the display name when no name is set.
        nameView.setText(message.getName() == null ? message.getDisplayName() : message.getName());
        // The stored type is shifted right by one bit, which drops its lowest bit: stored 6 and 7
        // both give 3.
        int type = message.getType() >> 1;
        imageView.setVisibility(type == MessageDaoSupport.TYPE_IMAGE ? VISIBLE : GONE);
        contentView.setVisibility(type == MessageDaoSupport.TYPE_IMAGE ? GONE : VISIBLE);
        if (type == MessageDaoSupport.TYPE_IMAGE) {
            String content = message.getContent();
            // A content string that names an existing local file is loaded from that file;
            // anything else is parsed as a URI.
            Picasso.with(getContext()).load(new File(content).exists() ? Uri.fromFile(new File(content)) : Uri.parse(content))
                    .into(imageView);
        } else {
            contentView.setText(textOf(type, message.getContent()));
        }
        int sendStatus = message.getSendStatus();
        // Hidden once the message is sent; SEND_FAILED shows the failed text, and any other status
        // shows the sending text.
        statusView.setVisibility(sendStatus == MessageDaoSupport.SEND_OK ? GONE : VISIBLE);
        statusView.setText(sendStatus == MessageDaoSupport.SEND_FAILED ? R.string.chat_status_failed : R.string.chat_status_sending);
    }

    private String textOf(int type, String content) {
        switch (type) {
            // Type 3 content is MessageArticle JSON and is shown by its title inside the
            // chat_article text.
            case 3:
                return getContext().getString(R.string.chat_article, GsonHelper.getGsonInstance()
                        .fromJson(content, MessageArticle.class).getTitle());
            case 5:
            case 6:
                JsonObject patient = GsonHelper.getGsonInstance().fromJson(content, JsonObject.class);
                // Types 5 and 6 hold a JSON object; a missing name field gives an empty name, and
                // 5 picks the referral text while 6 picks the advice text.
                String name = patient.has("name") ? patient.get("name").getAsString() : "";
                return getContext().getString(type == 5 ? R.string.chat_referral : R.string.chat_advice, name);
            // Every other type shows its content as it is.
            default:
                return content;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Recorded here as well as in onTouchEvent, because a child that handles the touch keeps
        // it from reaching this view's onTouchEvent.
        lastRawX = event.getRawX();
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        lastRawX = event.getRawX();
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        if (v == statusView) {
            // A tap on the status acts only for a failed message.
            if (message.getSendStatus() != MessageDaoSupport.SEND_FAILED) {
                return;
            }
            // The first chat contract the listener matches gets the retry; only a listener that is
            // none of them falls back to resendMessage.
            if (listener instanceof FriendChatListener) {
                ((FriendChatListener) listener).onMessageRetry(message);
            } else if (listener instanceof GroupChatContract) {
                ((GroupChatContract) listener).onMessageRetry(message);
            } else if (listener instanceof MultiPatientChatContract) {
                ((MultiPatientChatContract) listener).onMessageRetry(message);
            } else {
                listener.resendMessage(message);
            }
        } else if (v == nameView) {
            // A listener of none of these types ignores taps on the name.
            if (listener instanceof FriendChatListener) {
                ((FriendChatListener) listener).onAvatarClick(message);
            } else if (listener instanceof GroupChatContract) {
                ((GroupChatContract) listener).onAvatarClicked(message);
            } else if (listener instanceof MultiPatientChatContract) {
                ((MultiPatientChatContract) listener).onAvatarClicked(message);
            }
        } else {
            // Taps on the text or the picture go to onMessageClick.
            listener.onMessageClick(v, message);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // In group and multi-patient chats, a long press on the name asks for a mention, and its
        // result decides whether the press is consumed.
        if (v == nameView && listener instanceof GroupChatContract) {
            return ((GroupChatContract) listener).onMessageMentionRequested(message);
        }
        if (v == nameView && listener instanceof MultiPatientChatContract) {
            return ((MultiPatientChatContract) listener).onMessageMentionRequested(message);
        }
        // v.getY() is the pressed view's top within the row, not a screen position like lastRawX.
        return listener.showMessageMenu(v, lastRawX, (int) v.getY(), message);
    }
}
