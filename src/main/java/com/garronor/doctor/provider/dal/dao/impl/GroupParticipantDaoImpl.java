/*
 * Reads the members of one group chat. The query stacks three separate clauses and then joins them
 * with and(3), so it returns the group's members other than the given user whose delete flag is
 * false or null.
 */
package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.dao.GroupParticipantDao;
import com.garronor.doctor.provider.dal.pojo.GroupParticipant;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

/**
 * Members of group chats (table group_participant). No id column: a member is identified by
 * (group_id, participant_id).
 */
public class GroupParticipantDaoImpl extends XDaoImpl<GroupParticipant, Long> implements GroupParticipantDao {

    public GroupParticipantDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, GroupParticipant.class);
    }

    @Override
    public List<GroupParticipant> queryByGroupId(long groupId, long userId) throws SQLException {
        // Every where call below pushes one clause, and and(3) must match that count.
        QueryBuilder<GroupParticipant, Long> qb = queryBuilder();
        Where<GroupParticipant, Long> where = qb.where();
        where.eq(GroupParticipant.FIELD_GROUP_ID, groupId);
        where.ne(GroupParticipant.FIELD_PARTICIPANT_ID, userId);
        where.or(where.eq(GroupParticipant.FIELD_DELETE, false), where.isNull(GroupParticipant.FIELD_DELETE));
        where.and(3);
        return qb.query();
    }
}
