/*
 * Reads and deletes schedule events by patient or by time range. Each finder stacks its clauses on
 * one Where and appends the not-deleted test with notDeleted. It then joins the stacked clauses
 * with where.and(n), where n must equal the number of clauses pushed. A wrong n would leave
 * clauses out of the AND or fail. Event dates are compared as epoch milliseconds.
 */
package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.dao.ScheduleEventDao;
import com.garronor.doctor.provider.dal.pojo.ScheduleEvent;
import com.garronor.doctor.provider.dal.pojo.base.BaseScheduleEvent;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.List;

/**
 * The doctor's schedule (table schedule_event, id event_id). Categories are event types; events
 * marked deleted are never returned.
 */
public class ScheduleEventDaoImpl extends XDaoImpl<ScheduleEvent, Integer> implements ScheduleEventDao {

    public ScheduleEventDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, ScheduleEvent.class);
    }

    /** Adds "not deleted" to where. */
    static <T, ID> Where<T, ID> notDeleted(Where<T, ID> where) throws SQLException {
        // The or also covers rows whose deleted flag was never set, since eq false alone does not
        // match NULL in SQL. The or leaves a single clause on the stack.
        return where.or(where.eq(BaseScheduleEvent.FIELD_EVENT_DELETED, false),
                where.isNull(BaseScheduleEvent.FIELD_EVENT_DELETED));
    }

    /** Midnight at the start of today, local time. */
    static long startOfToday() {
        // Calendar.getInstance uses the default time zone and the current time. Zeroing the four
        // fields moves, for example, 15:42:10.500 to 00:00:00.000 of the same day.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    @Override
    public int deleteByPatientId(long patientId) throws SQLException {
        DeleteBuilder<ScheduleEvent, Integer> db = deleteBuilder();
        db.where().eq(BaseScheduleEvent.FIELD_EVENT_PATIENT_ID, patientId);
        // Removes all of the patient's events, including ones already marked deleted, and returns
        // the count.
        return db.delete();
    }

    @Override
    public List<ScheduleEvent> findScheduleEventClosestByPatient(long patientId, int subjectCategory,
                                                                 int... eventCategory) throws SQLException {
        QueryBuilder<ScheduleEvent, Integer> qb = queryBuilder();
        Where<ScheduleEvent, Integer> where = qb.where();
        where.eq(BaseScheduleEvent.FIELD_EVENT_PATIENT_ID, patientId);
        where.in(BaseScheduleEvent.FIELD_EVENT_TYPE, asList(subjectCategory, eventCategory));
        where.ge(BaseScheduleEvent.FIELD_EVENT_DATE, startOfToday());
        // Four clauses are stacked here (patient, type, date from today's midnight, not deleted),
        // hence and(4). Events earlier today still count.
        notDeleted(where);
        where.and(4);
        // Ascending date with limit 1 returns a list of at most one event: the earliest one from
        // today on.
        return qb.orderBy(BaseScheduleEvent.FIELD_EVENT_DATE, true).limit(1L).query();
    }

    @Override
    public List<ScheduleEvent> findScheduleEventsByPatientId(long patientId, int category, int... categories)
            throws SQLException {
        QueryBuilder<ScheduleEvent, Integer> qb = queryBuilder();
        Where<ScheduleEvent, Integer> where = qb.where();
        where.eq(BaseScheduleEvent.FIELD_EVENT_PATIENT_ID, patientId);
        where.in(BaseScheduleEvent.FIELD_EVENT_TYPE, asList(category, categories));
        // Three clauses are stacked (patient, type, not deleted), hence and(3). There is no date
        // bound, so past events are included.
        notDeleted(where);
        where.and(3);
        return qb.orderBy(BaseScheduleEvent.FIELD_EVENT_DATE, true).query();
    }

    @Override
    public List<ScheduleEvent> findScheduleEventsInTimeScope(long start, long end, boolean asc, int category,
                                                             int... categories) throws SQLException {
        QueryBuilder<ScheduleEvent, Integer> qb = queryBuilder();
        Where<ScheduleEvent, Integer> where = qb.where();
        where.between(BaseScheduleEvent.FIELD_EVENT_DATE, start, end);
        where.in(BaseScheduleEvent.FIELD_EVENT_TYPE, asList(category, categories));
        // between is inclusive at both ends, so events dated exactly start or end are returned.
        // Three clauses are stacked, hence and(3).
        notDeleted(where);
        where.and(3);
        // asc applies to both sort keys, and the id breaks ties between events on the same date.
        return qb.orderBy(BaseScheduleEvent.FIELD_EVENT_DATE, asc).orderBy(BaseScheduleEvent.FIELD_EVENT_ID, asc)
                .query();
    }
}
