/*
 * Clicking the toolbar's navigation closes the session by casting the host's activity to
 * MainActivityCallback. That activity must implement the interface, or the cast throws.
 */
package com.garronor.privatedoctor.activities.chat;

import android.view.View;

import com.garronor.privatedoctor.activities.main.MainActivityCallback;

/**
 * The toolbar's back closes the group chat page.
 */
class GroupChatNavigationClickListener implements View.OnClickListener {

    private final GroupChatSessionFragment host;

    GroupChatNavigationClickListener(GroupChatSessionFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        ((MainActivityCallback) host.getActivity()).closeSession();
    }
}
