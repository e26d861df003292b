/*
 * Scrolls the friend list to the letter touched on the index bar by looking up that letter's group
 * position in the adapter.
 */
package com.garronor.privatedoctor.activities.common.selection;

import com.garronor.privatedoctor.customview.contactview.assortview.AssortView;

/** A letter touched on the index bar shows that letter's friends. */
class FriendAssortSelectListener implements AssortView.OnAssortSelectListener {

    private final MultiFriendAvatarChooseActivity activity;

    FriendAssortSelectListener(MultiFriendAvatarChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAssortSelected(String letter) {
        int index = activity.adapter.indexOfKey(letter);
        // A letter with no group gives a negative index, and the list is then left where it is.
        if (index >= 0) {
            activity.friendListView.setSelectedGroup(index);
        }
    }
}
