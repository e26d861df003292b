package com.garronor.privatedoctor.activities.common.selection;

/** The friend limit of the choose screen. */
class FriendAvatarCallback implements FriendAvatarAdapter.Callback {

    private final MultiFriendAvatarChooseActivity activity;

    FriendAvatarCallback(MultiFriendAvatarChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isLimitExceeded() {
        return activity.checkLimitExceeded();
    }
}
