package com.garronor.privatedoctor.activities.chat.impl;

import com.garronor.doctor.provider.dal.pojo.GroupChat;
import com.landelin.hippo.utils.log.Logger;

import rx.Subscriber;

/**
 * Shows the loaded group and asks the server for its members; a group that is not there is gone.
 */
class GroupChatLoadSubscriber extends Subscriber<GroupChat> {

    private final GroupChatPresenter host;

    GroupChatLoadSubscriber(GroupChatPresenter host) {
        this.host = host;
    }

    @Override
    public void onNext(GroupChat groupChat) {
        host.view.cancelLoadingDialog();
        host.view.onGroupChatUpdated(groupChat);
        host.queryGroupMembers(groupChat);
    }

    @Override
    public void onError(Throwable e) {
        Logger.e("GroupChatPresenter", e);
        host.view.cancelLoadingDialog();
        host.view.onGroupChatRemoved();
    }

    @Override
    public void onCompleted() {
    }
}
