/*
 * Connects the index bar to GroupParticipantChooseActivity by reading the activity's adapter and
 * listView fields.
 */
package com.garronor.privatedoctor.activities.common.selection;

import com.garronor.privatedoctor.customview.contactview.assortview.AssortView;

/** A letter touched on the index bar shows that letter's participants. */
class AssortSelectListener implements AssortView.OnAssortSelectListener {

    private final GroupParticipantChooseActivity activity;

    AssortSelectListener(GroupParticipantChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAssortSelected(String letter) {
        // A negative index means no group has that letter, and the list then stays where it is.
        int index = activity.adapter.indexOfKey(letter);
        if (index >= 0) {
            activity.listView.setSelectedGroup(index);
        }
    }
}
