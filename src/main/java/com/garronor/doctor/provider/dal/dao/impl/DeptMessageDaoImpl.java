package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.dao.DeptMessageDao;
import com.garronor.doctor.provider.dal.pojo.BaseMessage;
import com.garronor.doctor.provider.dal.pojo.DeptMessage;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

/**
 * Messages between departments and their patients (table DeptMessage). departId is the department
 * (its user id, called userId in some calls); a patient's conversation within a department is what
 * the patient sent or received there.
 */
public class DeptMessageDaoImpl extends MessageDaoSupport<DeptMessage> implements DeptMessageDao {

    /** Page size of the calls that take no size. */
    public static final long PAGE_SIZE = 20;

    public DeptMessageDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, DeptMessage.class);
    }

    private Scope<DeptMessage> depart(final long departId) {
        return where -> where.eq(DeptMessage.FIELD_DEPART_ID, departId);
    }

    private Scope<DeptMessage> patient(final long departId, final long patientId) {
        return where -> where.and(where.eq(DeptMessage.FIELD_DEPART_ID, departId), withParty(where, patientId));
    }

    @Override
    public int deleteMessageByPatientId(long userId, long patientId) throws SQLException {
        return deleteIn(patient(userId, patientId));
    }

    @Override
    public DeptMessage getLastDepartmentMessage(long userId, long patientId) throws SQLException {
        return last(patient(userId, patientId));
    }

    /** The newest message the patient sent to the department, or null. */
    @Override
    public DeptMessage queryLastPatientMessage(final long userId, final long patientId) throws SQLException {
        return last(where -> where.and(where.eq(DeptMessage.FIELD_DEPART_ID, userId),
                where.eq(BaseMessage.FIELD_FROM, patientId)));
    }

    @Override
    public long countOfUnreadMessageByDepartId(long userId) throws SQLException {
        return countUnread(depart(userId));
    }

    @Override
    public long getUnreadDepartmentMessageCounts(long userId, long patientId) throws SQLException {
        return countUnread(patient(userId, patientId));
    }

    @Override
    public void deleteAllMessageByDepartId(long userId) throws SQLException {
        deleteIn(depart(userId));
    }

    @Override
    public List<DeptMessage> queryAllMessageByDepartId(long userId) throws SQLException {
        return scoped(depart(userId)).orderBy(BaseMessage.FIELD_ID, true).query();
    }

    @Override
    public int markAllRead(long userId, long patientId) throws SQLException {
        return markReadIn(patient(userId, patientId));
    }

    /** Marks every unread message of the department read. */
    @Override
    public int markAllUnreadMessageByDepartId(long userId) throws SQLException {
        return markReadIn(depart(userId));
    }

    @Override
    public List<DeptMessage> queryUnreadMessages(long userId) throws SQLException {
        return unreadOf(depart(userId));
    }

    @Override
    public List<DeptMessage> queryMessageByPatientId(long departId, long patientId, long msgId) throws SQLException {
        return pageAfter(patient(departId, patientId), msgId, PAGE_SIZE);
    }

    @Override
    public List<DeptMessage> queryMoreMessageByPatientId(long departId, long patientId, long msgId)
            throws SQLException {
        return pageBefore(patient(departId, patientId), msgId, PAGE_SIZE);
    }

    /** The number of undeleted messages of the department. */
    @Override
    public long countOfPatient(long departId) throws SQLException {
        return countIn(depart(departId));
    }

    /** The message at offset size from the newest in the conversation of patient msgerGuid. */
    @Override
    public DeptMessage queryMessageByPosition(long departId, long msgerGuid, int size) throws SQLException {
        return atPosition(patient(departId, msgerGuid), size);
    }

    @Override
    public List<DeptMessage> queryImageMessageUrlByDepartId(long departId, Long patientId) throws SQLException {
        return imagesOf(patientId == null ? depart(departId) : patient(departId, patientId));
    }

    /** Up to limit messages of the department whose content contains name, newest first. */
    @Override
    public List<DeptMessage> findPatientMessageByLike(final String name, int limit, final long departId)
            throws SQLException {
        QueryBuilder<DeptMessage, Long> qb = scoped(where -> where.and(where.eq(DeptMessage.FIELD_DEPART_ID, departId),
                where.like(BaseMessage.FIELD_CONTENT, containsPattern(name))));
        qb.orderBy(BaseMessage.FIELD_ID, false);
        if (limit > 0) {
            qb.limit((long) limit);
        }
        return qb.query();
    }

    /** As above, within the conversation of the party userId. */
    @Override
    public List<DeptMessage> findPatientMessageByLike(final long userId, final String departName, int limit,
                                                      final long departId) throws SQLException {
        QueryBuilder<DeptMessage, Long> qb = scoped(where -> where.and(where.eq(DeptMessage.FIELD_DEPART_ID, departId),
                withParty(where, userId), where.like(BaseMessage.FIELD_CONTENT, containsPattern(departName))));
        qb.orderBy(BaseMessage.FIELD_ID, false);
        if (limit > 0) {
            qb.limit((long) limit);
        }
        return qb.query();
    }
}
