package com.garronor.privatedoctor.activities.common.selection;

import com.landelin.hippo.R;

/**
 * The friend limit of the choose screen for one more friend: at most maxCount checked (the
 * screen's own check covers select-all).
 */
class FriendAvatarCallback implements FriendAvatarAdapter.Callback {

    private final MultiFriendAvatarChooseActivity activity;

    FriendAvatarCallback(MultiFriendAvatarChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isLimitExceeded() {
        if (activity.adapter.getSelectedCount() < activity.maxCount) {
            return false;
        }
        activity.showToastMessage(R.string.member_exceeded);
        return true;
    }
}
