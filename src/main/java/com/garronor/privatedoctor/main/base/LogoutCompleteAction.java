/*
 * Runs with the message LogoutAction passed on; getContext() of the fragment supplies the context
 * for both the toast and the restart.
 */
package com.garronor.privatedoctor.main.base;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.garronor.privatedoctor.activities.main.MainActivity;

import rx.functions.Action1;

/**
 * After the logout: the service's message as a toast, and the app back at its start, above
 * nothing.
 */
class LogoutCompleteAction implements Action1<String> {

    final BackgroundFragment fragment;

    LogoutCompleteAction(BackgroundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(String message) {
        Context context = fragment.getContext();
        // A null or empty message shows no toast, but the restart below still happens.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK lets any context start the activity; CLEAR_TASK drops every activity in the
        // task, so back from MainActivity leads nowhere.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
