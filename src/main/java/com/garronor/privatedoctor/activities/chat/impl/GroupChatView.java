/*
 * Callbacks the presenter uses to drive the detail screen: the group is gone, the group info has
 * changed, the member list is replaced, and friends have been fetched for adding.
 */
package com.garronor.privatedoctor.activities.chat.impl;

import com.garronor.doctor.provider.dal.pojo.Friend;
import com.garronor.doctor.provider.dal.pojo.GroupChat;
import com.garronor.doctor.provider.dal.pojo.GroupParticipant;
import com.landelin.hippo.ui.Viewer;

import java.util.List;

/**
 * The group chat detail screen as its presenter sees it.
 */
public interface GroupChatView extends Viewer {

    void onGroupChatRemoved();

    void onGroupChatUpdated(GroupChat groupChat);

    void onMembersChanged(List<GroupParticipant> participants);

    void onContactsFetched(List<Friend> friends);
}
