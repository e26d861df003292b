package com.garronor.privatedoctor.activities.chat;

import android.content.Context;

import com.landelin.hippo.ui.Presenter;

/**
 * A presenter of a chat's screens that works for a context rather than a view.
 */
public class ChatPresenter extends Presenter<Object> {

    private final Context context;

    public ChatPresenter(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }
}
