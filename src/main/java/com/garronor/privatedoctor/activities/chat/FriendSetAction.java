package com.garronor.privatedoctor.activities.chat;

import com.garronor.doctor.provider.dal.pojo.Friend;

import rx.functions.Action1;

/**
 * Once the views exist: the chat becomes the friend's, and lists its messages and draft.
 */
class FriendSetAction implements Action1<Boolean> {

    private final FriendChatFragment host;
    private final Friend friend;
    private final long doctorId;

    FriendSetAction(FriendChatFragment host, Friend friend, long doctorId) {
        this.host = host;
        this.friend = friend;
        this.doctorId = doctorId;
    }

    @Override
    public void call(Boolean ready) {
        host.friendId = friend.getLoginId();
        ((FriendChatPresenter) host.getPresenter()).setFriendId(host.friendId);
    }
}
