package com.garronor.privatedoctor.activities.chat.controls;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garronor.privatedoctor.R;
import com.garronor.privatedoctor.activities.chat.FriendChatListener;
import com.garronor.privatedoctor.activities.chat.GroupChatContract;
import com.garronor.privatedoctor.activities.chat.MultiPatientChatContract;
import com.garronor.privatedoctor.activities.chat.view.MessageSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat's input: a text field with a send button, and a menu of extra actions whose entries
 * depend on the chat it serves. Typing reports the draft; typing "@" in a group chat asks for a
 * member to mention.
 */
public class MultiInputMethodView extends LinearLayout implements MessageSwipeRefreshLayout.OnHeightChangeListener,
        TextWatcher, View.OnClickListener {

    private final EditText editText;
    private final LinearLayout menuPanel;
    private InputEventListener listener;
    private boolean silent;

    public MultiInputMethodView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_chat_input, this);
        editText = (EditText) findViewById(R.id.chat_input_edit);
        menuPanel = (LinearLayout) findViewById(R.id.chat_input_menu);
        editText.addTextChangedListener(this);
        editText.setOnClickListener(this);
        findViewById(R.id.chat_input_send).setOnClickListener(this);
        findViewById(R.id.chat_input_more).setOnClickListener(this);
    }

    public void setInputEventListener(InputEventListener listener) {
        this.listener = listener;
        menuPanel.removeAllViews();
        for (ChatMenuItem item : menuOf(listener)) {
            Button button = new Button(getContext());
            button.setText(item.getTitle());
            button.setTag(item);
            button.setOnClickListener(this);
            menuPanel.addView(button);
        }
    }

    private List<ChatMenuItem> menuOf(InputEventListener listener) {
        List<ChatMenuItem> items = new ArrayList<>();
        items.add(new ChatMenuItem(1, getContext().getString(R.string.chat_menu_gallery), null));
        items.add(new ChatMenuItem(2, getContext().getString(R.string.chat_menu_camera), null));
        if (listener instanceof FriendChatListener) {
            items.add(new ChatMenuItem(5, getContext().getString(R.string.chat_menu_education), null));
            items.add(new ChatMenuItem(9, getContext().getString(R.string.chat_menu_referral), null));
            items.add(new ChatMenuItem(12, getContext().getString(R.string.chat_menu_advice), null));
        } else if (listener instanceof MultiPatientChatContract) {
            items.add(new ChatMenuItem(3, getContext().getString(R.string.chat_menu_fast_reply), null));
            items.add(new ChatMenuItem(4, getContext().getString(R.string.chat_menu_outpatient), null));
            items.add(new ChatMenuItem(5, getContext().getString(R.string.chat_menu_education), null));
            items.add(new ChatMenuItem(7, getContext().getString(R.string.chat_menu_survey), null));
        } else if (listener instanceof GroupChatContract) {
            items.add(new ChatMenuItem(12, getContext().getString(R.string.chat_menu_invite_patient), null));
        }
        return items;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof ChatMenuItem) {
            listener.onInputMenuClick((ChatMenuItem) v.getTag());
        } else if (v.getId() == R.id.chat_input_send) {
            String content = getInputContent();
            if (content.trim().length() > 0) {
                listener.sendMessageWithType(0, content);
                clearInput();
            }
        } else if (v.getId() == R.id.chat_input_more) {
            menuPanel.setVisibility(menuPanel.getVisibility() == VISIBLE ? GONE : VISIBLE);
        } else {
            menuPanel.setVisibility(GONE);
            listener.onInputClick();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (silent || listener == null) {
            return;
        }
        listener.saveDraft(s.toString());
        if (count == 1 && s.charAt(start) == '@') {
            if (listener instanceof GroupChatContract) {
                ((GroupChatContract) listener).startParticipantSelection();
            } else if (listener instanceof MultiPatientChatContract) {
                ((MultiPatientChatContract) listener).startParticipantSelection();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onHeightChanged(int height, int oldHeight) {
        // The keyboard came up: the menu gives it the room.
        if (height < oldHeight) {
            menuPanel.setVisibility(GONE);
        }
    }

    public void clearInput() {
        editText.setText("");
    }

    public void collapse() {
        menuPanel.setVisibility(GONE);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /** This input has no voice recorder, so there is no recording to stop. */
    public void stopRecording() {
    }

    public void setMessageContent(String text) {
        editText.setText(text);
        editText.setSelection(text.length());
    }

    /** Puts the text in without reporting it as typed (no draft, no mention request). */
    public void setMessageContentSilence(String text) {
        silent = true;
        setMessageContent(text);
        silent = false;
    }

    public String getInputContent() {
        return editText.getText().toString();
    }

    public void openImageGallery() {
        listener.onInputMenuClick(new ChatMenuItem(1, null, null));
    }
}
