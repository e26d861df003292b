/*
 * Ends the participant choose screen on a tap: the tapped participant goes back as the result with
 * RESULT_OK, and the screen finishes at once.
 */
package com.garronor.privatedoctor.activities.common.selection;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

/** A tapped participant is the result, under "resultValue". */
class GroupChildClickListener implements ExpandableListView.OnChildClickListener {

    private final GroupParticipantChooseActivity activity;

    GroupChildClickListener(GroupParticipantChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        activity.setResult(Activity.RESULT_OK, new Intent()
                .putExtra("resultValue", activity.adapter.getChild(groupPosition, childPosition).participant));
        activity.finish();
        // True marks the click as handled, so the list does nothing more with it.
        return true;
    }
}
