package com.landelin.hippo.ui.controls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * A one-line cue across the top of the screen for a message that came in; a click on it goes to
 * the listener.
 */
public class MessageCue implements View.OnClickListener {

    public interface OnUserClickListener {
        void onUserClick(View target);
    }

    private static final MessageCue INSTANCE = new MessageCue();

    private OnUserClickListener listener;
    private WindowManager windowManager;
    private TextView cueView;

    public static MessageCue getInstance() {
        return INSTANCE;
    }

    public void setUserClickListener(OnUserClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the text, replacing the text of a cue already showing. Call on the main thread.
     */
    public void show(Context context, CharSequence text) {
        if (cueView == null) {
            Context app = context.getApplicationContext();
            windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
            cueView = new TextView(app);
            cueView.setBackgroundColor(Color.parseColor("#E6464646"));
            cueView.setTextColor(Color.WHITE);
            cueView.setSingleLine(true);
            cueView.setPadding(30, 30, 30, 30);
            cueView.setOnClickListener(this);
        }
        cueView.setText(text);
        if (cueView.getParent() == null) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
            params.gravity = Gravity.TOP;
            params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            params.format = PixelFormat.RGBA_8888;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            windowManager.addView(cueView, params);
        }
    }

    /** Takes the cue off the screen. */
    public void hide() {
        if (cueView != null && cueView.getParent() != null) {
            windowManager.removeView(cueView);
        }
    }

    /** Takes the cue off the screen and forgets its text. */
    public void dismiss() {
        hide();
        if (cueView != null) {
            cueView.setText(null);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onUserClick(v);
        }
    }
}
