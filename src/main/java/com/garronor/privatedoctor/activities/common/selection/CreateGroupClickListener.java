package com.garronor.privatedoctor.activities.common.selection;

import android.view.View;

/** The header row of the group list: creates a group. */
class CreateGroupClickListener implements View.OnClickListener {

    private final GroupChooseActivity activity;

    CreateGroupClickListener(GroupChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.createGroup();
    }
}
