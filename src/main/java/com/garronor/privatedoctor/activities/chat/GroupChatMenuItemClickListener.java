/*
 * Any toolbar menu item, whatever its id, opens the group's detail screen. Returning true marks
 * the click as handled.
 */
package com.garronor.privatedoctor.activities.chat;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * The toolbar's detail entry opens the group's detail screen.
 */
class GroupChatMenuItemClickListener implements Toolbar.OnMenuItemClickListener {

    private final GroupChatSessionFragment host;

    GroupChatMenuItemClickListener(GroupChatSessionFragment host) {
        this.host = host;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        host.openGroupDetail();
        return true;
    }
}
