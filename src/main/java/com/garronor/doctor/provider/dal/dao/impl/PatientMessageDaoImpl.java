/*
 * Turns each patient-message call into a scope and hands it to the paging, counting, marking and
 * deleting helpers of MessageDaoSupport. A scope is a lambda that adds clauses to the Where those
 * helpers build. patient() matches the patient as either party, fromPatient() matches the sender
 * only, and null passes no patient filter. Only the keyword search builds its own query.
 */
package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.dao.PatientMessageDao;
import com.garronor.doctor.provider.dal.pojo.BaseMessage;
import com.garronor.doctor.provider.dal.pojo.PatientMessage;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

/**
 * Messages between the doctor and patients (table patientMessage). A patient's conversation is
 * every message the patient sent or received.
 */
public class PatientMessageDaoImpl extends MessageDaoSupport<PatientMessage> implements PatientMessageDao {

    public PatientMessageDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, PatientMessage.class);
    }

    /**
     * Wraps withParty so the same patient filter can be reused by the helpers below.
     */
    private Scope<PatientMessage> patient(final long patientId) {
        return where -> withParty(where, patientId);
    }

    /**
     * Narrower than patient(): it tests only the sender column, so messages sent to the patient
     * are left out.
     */
    private Scope<PatientMessage> fromPatient(final long patientId) {
        return where -> where.eq(BaseMessage.FIELD_FROM, patientId);
    }

    @Override
    public long getPatientUnReadMessageById(final long patientGuid, final long lastId) throws SQLException {
        // Counts unread messages in the patient's conversation whose id is above lastId, meaning
        // those stored after the message the caller last saw. The two conditions are ANDed inside
        // the scope.
        return countUnread(where -> where.and(withParty(where, patientGuid), where.gt(BaseMessage.FIELD_ID, lastId)));
    }

    @Override
    public PatientMessage queryLastMessage(long patientId) throws SQLException {
        return last(patient(patientId));
    }

    /** The patient's message with the latest creation time, or null. */
    @Override
    public PatientMessage queryLatestMessage(long patientId) throws SQLException {
        // Sorts by creation time descending and breaks ties by id descending, so two messages with
        // the same timestamp still give one fixed answer. An empty conversation gives null.
        return scoped(patient(patientId)).orderBy(BaseMessage.FIELD_CREATED, false)
                .orderBy(BaseMessage.FIELD_ID, false).queryForFirst();
    }

    @Override
    public List<PatientMessage> queryMessageByPatientId(long patientId, long id, long limit) throws SQLException {
        return pageAfter(patient(patientId), id, limit);
    }

    @Override
    public PatientMessage queryMessageByPosition(long patientId, int position) throws SQLException {
        return atPosition(patient(patientId), position);
    }

    @Override
    public List<PatientMessage> queryMoreMessageByPatientId(long patientId, long id, long limit) throws SQLException {
        return pageBefore(patient(patientId), id, limit);
    }

    @Override
    public List<PatientMessage> queryAllUnReadMessage() throws SQLException {
        // Passes no scope, so the unread messages are not limited to one patient.
        return unreadOf(null);
    }

    @Override
    public List<PatientMessage> queryImageMessageUrlByPatientId(long patientId) throws SQLException {
        return imagesOf(patient(patientId));
    }

    @Override
    public int deleteMessageByPatientId(long patientId) throws SQLException {
        return deleteIn(patient(patientId));
    }

    @Override
    public long queryUnreadMessage(long patientId) throws SQLException {
        return countUnread(patient(patientId));
    }

    @Override
    public int markAllRead(long patientId) throws SQLException {
        return markReadIn(patient(patientId));
    }

    @Override
    public long countOfUnRead() throws SQLException {
        return countUnread(null);
    }

    @Override
    public long countOfUnReadFrom(long patientId) throws SQLException {
        // Unlike queryUnreadMessage, this counts only the unread messages the patient sent.
        return countUnread(fromPatient(patientId));
    }

    @Override
    public long countOfPatient(long patientId) throws SQLException {
        return countIn(patient(patientId));
    }

    /** Page page (from 0) of pageSize messages whose content contains keyword, newest first. */
    @Override
    public List<PatientMessage> findPatientMessageByLike(String keyword, int page, long pageSize) throws SQLException {
        QueryBuilder<PatientMessage, Long> qb = queryBuilder();
        Where<PatientMessage, Long> where = qb.where();
        where.like(BaseMessage.FIELD_CONTENT, containsPattern(keyword));
        // notDeleted appends its clause after the LIKE clause, and and(2) then joins those last
        // two clauses into one AND.
        notDeleted(where);
        where.and(2);
        qb.orderBy(BaseMessage.FIELD_ID, false);
        // A pageSize of 0 or less skips paging and returns every match. For example, page 2 with
        // pageSize 20 gives offset 40, so rows 41 to 60 in newest-first order. A negative page is
        // treated as page 0.
        if (pageSize > 0) {
            qb.offset(Math.max(0, page) * pageSize).limit(pageSize);
        }
        return qb.query();
    }

    @Override
    public List<PatientMessage> queryUnreadMessageFrom(final long patientId, final int type) throws SQLException {
        // Limits unread messages to those the patient sent with the given type, joining both
        // conditions with AND.
        return unreadOf(where -> where.and(where.eq(BaseMessage.FIELD_FROM, patientId), where.eq(BaseMessage.FIELD_TYPE, type)));
    }
}
