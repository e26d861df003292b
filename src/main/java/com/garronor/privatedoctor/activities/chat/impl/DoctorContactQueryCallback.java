package com.garronor.privatedoctor.activities.chat.impl;

import com.garronor.doctor.provider.dal.DaoAlias;
import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.dal.dao.GroupParticipantDao;
import com.garronor.doctor.provider.dal.pojo.DoctorContact;
import com.garronor.doctor.provider.dal.pojo.GroupParticipant;
import com.landelin.hippo.utils.log.Logger;
import com.landelin.service.aidl.Packet;
import com.landelin.service.ws.client.Request;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The doctors just added to the group, as contacts: they join its members, locally and on screen.
 */
class DoctorContactQueryCallback implements Request.Callback {

    private final GroupChatPresenter host;
    private final List<Long> loginIds;

    DoctorContactQueryCallback(GroupChatPresenter host, List<Long> loginIds) {
        this.host = host;
        this.loginIds = loginIds;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(Packet packet) {
        List<GroupParticipant> members = host.participants == null ? new ArrayList<GroupParticipant>()
                : new ArrayList<>(host.participants);
        if (packet.getData() instanceof List) {
            try {
                GroupParticipantDao dao = DatabaseHelper.getXDao(DaoAlias.GROUP_PARTICIPANT);
                for (DoctorContact contact : (List<DoctorContact>) packet.getData()) {
                    GroupParticipant member = new GroupParticipant(host.groupChat.getId(), contact);
                    dao.createOrUpdate(member);
                    members.add(member);
                }
            } catch (SQLException e) {
                Logger.e("GroupChatPresenter", e);
            }
        }
        host.participants = members;
        host.view.onMembersChanged(members);
    }
}
