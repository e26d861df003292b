package com.garronor.doctor.provider.dal.dao;

import com.garronor.doctor.provider.dal.pojo.GroupParticipant;

import java.sql.SQLException;
import java.util.List;

/**
 * Members of group chats (table group_participant, no id; keyed by group_id and participant_id).
 */
public interface GroupParticipantDao extends XDao<GroupParticipant, Long> {

    /** The group's members other than userId that are not deleted, in stored order. */
    List<GroupParticipant> queryByGroupId(long groupId, long userId) throws SQLException;
}
