/*
 * Applies the server's member list for one group first to local storage, then to the presenter and
 * the screen. The stored rows are marked deleted first, and the returned members are written back
 * as not deleted. Anyone the server no longer lists therefore stays flagged deleted instead of
 * being removed.
 */
package com.garronor.privatedoctor.activities.chat.impl;

import com.garronor.doctor.provider.dal.DaoAlias;
import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.dal.dao.GroupParticipantDao;
import com.garronor.doctor.provider.dal.pojo.GroupChat;
import com.garronor.doctor.provider.dal.pojo.GroupParticipant;
import com.landelin.hippo.utils.log.Logger;
import com.landelin.service.aidl.Packet;
import com.landelin.service.ws.client.Request;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The group's members as the server has them: they replace the ones kept locally, and are shown.
 */
class GroupMemberQueryCallback implements Request.Callback {

    private final GroupChatPresenter host;
    private final GroupChat chat;

    GroupMemberQueryCallback(GroupChatPresenter host, GroupChat chat) {
        this.host = host;
        this.chat = chat;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(Packet packet) {
        // Data that is not a List is taken as an empty list, which leaves every stored member
        // flagged deleted.
        List<GroupParticipant> members = packet.getData() instanceof List
                ? (List<GroupParticipant>) packet.getData() : new ArrayList<GroupParticipant>();
        try {
            GroupParticipantDao dao = DatabaseHelper.getXDao(DaoAlias.GROUP_PARTICIPANT);
            for (GroupParticipant member : dao.queryByGroupId(chat.getId(), -1)) {
                member.setIsDelete(true);
                dao.update(member);
            }
            for (GroupParticipant member : members) {
                // Each returned member is tied to this group's id before it is saved.
                member.setGroupChatId(chat.getId());
                member.setIsDelete(false);
                dao.createOrUpdate(member);
            }
        } catch (SQLException e) {
            // If storage fails partway, the error is only logged; the presenter and the view still
            // receive the server's list.
            Logger.e("GroupChatPresenter", e);
        }
        host.participants = members;
        host.view.onMembersChanged(members);
    }
}
