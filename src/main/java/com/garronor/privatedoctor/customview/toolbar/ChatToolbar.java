package com.garronor.privatedoctor.customview.toolbar;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;

/**
 * The toolbar of a chat page: its subtitle (e.g. the patient's state) can be shown or hidden
 * without losing its text.
 */
public class ChatToolbar extends Toolbar {

    private CharSequence subtitle;
    private boolean subtitleVisible = true;

    public ChatToolbar(Context context) {
        super(context);
    }

    public ChatToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setSubtitle(subtitle);
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        this.subtitle = subtitle;
        super.setSubtitle(subtitleVisible ? subtitle : null);
    }

    public void setSubtitleVisible(boolean visible) {
        subtitleVisible = visible;
        super.setSubtitle(visible ? subtitle : null);
    }
}
