/*
 * Builds ORMLite queries over department schedule events in one pattern: each query method pushes
 * its own clauses on a Where, restrict adds the department, not-deleted and type clauses and folds
 * them all into one AND, and run sets order and limit before querying. queryScheduleEvents and
 * querySchedules only forward to other methods, and deleteById builds its own delete matching
 * department and event id alone.
 */
package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.dao.DepartScheduleEventDao;
import com.garronor.doctor.provider.dal.pojo.DepartScheduleEvent;
import com.garronor.doctor.provider.dal.pojo.base.BaseScheduleEvent;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

/**
 * Department (nurse station) schedules (table depart_schedule). The doctorId / unionId arguments
 * are the department's id (column departId); the status arrays are event types, and an empty array
 * means every type. size / limit &lt;= 0 means no limit. Deleted events are never returned.
 */
public class DepartScheduleEventDaoImpl extends XDaoImpl<DepartScheduleEvent, Integer>
        implements DepartScheduleEventDao {

    public DepartScheduleEventDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, DepartScheduleEvent.class);
    }

    /**
     * Completes where: the extraClauses clauses the caller already pushed, and the department's
     * undeleted events of the types, all joined with AND.
     */
    private void restrict(long departId, int[] types, Where<DepartScheduleEvent, Integer> where, int extraClauses)
            throws SQLException {
        // ORMLite's and(n) joins the last n clauses on the Where; the 2 counts the department
        // match and the one clause notDeleted is expected to push, so queryForPatient passing 2
        // with types {1, 2} joins five clauses.
        int clauses = extraClauses + 2;
        where.eq(DepartScheduleEvent.FIELD_DEPART_ID, departId);
        ScheduleEventDaoImpl.notDeleted(where);
        // A null or empty types array pushes no IN clause and is not counted, so every type
        // passes.
        if (types != null && types.length > 0) {
            where.in(BaseScheduleEvent.FIELD_EVENT_TYPE, asList(types));
            clauses++;
        }
        where.and(clauses);
    }

    private List<DepartScheduleEvent> run(QueryBuilder<DepartScheduleEvent, Integer> qb, boolean asc, long limit)
            throws SQLException {
        // Event id breaks ties between events on the same date, in the same direction, so the
        // order is stable.
        qb.orderBy(BaseScheduleEvent.FIELD_EVENT_DATE, asc).orderBy(BaseScheduleEvent.FIELD_EVENT_ID, asc);
        // A limit of 0 or less leaves the query unbounded, as queryAllScheduleEvents asks with 0.
        if (limit > 0) {
            qb.limit(limit);
        }
        return qb.query();
    }

    @Override
    public List<DepartScheduleEvent> queryScheduleEvents(long doctorId, long startTime, long endTime, boolean os,
                                                         int limit, int... statusArray) throws SQLException {
        // Same query as findScheduleEventsInTimeScope: os picks ascending (true) or descending
        // date order and limit caps the rows.
        return findScheduleEventsInTimeScope(doctorId, startTime, endTime, os, limit, statusArray);
    }

    @Override
    public List<DepartScheduleEvent> queryAllScheduleEvents(long unionId) throws SQLException {
        QueryBuilder<DepartScheduleEvent, Integer> qb = queryBuilder();
        // Nothing is pushed before restrict, so extraClauses is 0; null types keep every type.
        restrict(unionId, null, qb.where(), 0);
        return run(qb, true, 0);
    }

    @Override
    public List<DepartScheduleEvent> querySchedules(long doctorId) throws SQLException {
        return queryAllScheduleEvents(doctorId);
    }

    @Override
    public int deleteById(long doctorId, long id) throws SQLException {
        DeleteBuilder<DepartScheduleEvent, Integer> db = deleteBuilder();
        // Matches only department and event id, with no deleted or type filter, so a row marked
        // deleted is removed too; returns 0 when the id is not in that department.
        db.where().eq(DepartScheduleEvent.FIELD_DEPART_ID, doctorId).and().eq(BaseScheduleEvent.FIELD_EVENT_ID, id);
        return db.delete();
    }

    @Override
    public List<DepartScheduleEvent> querySchedulesByPatientId(long doctorId, long patientId) throws SQLException {
        QueryBuilder<DepartScheduleEvent, Integer> qb = queryBuilder();
        Where<DepartScheduleEvent, Integer> where = qb.where();
        where.eq(BaseScheduleEvent.FIELD_EVENT_PATIENT_ID, patientId);
        // The 1 counts the patient match pushed above.
        restrict(doctorId, null, where, 1);
        return run(qb, true, 0);
    }

    /** The patient's events dated in [minEventTime, maxEventTime], newest first. */
    @Override
    public List<DepartScheduleEvent> queryForPatient(long doctorId, long patientId, long maxEventTime,
                                                     long minEventTime, int size, int... statusArray)
            throws SQLException {
        QueryBuilder<DepartScheduleEvent, Integer> qb = queryBuilder();
        Where<DepartScheduleEvent, Integer> where = qb.where();
        where.eq(BaseScheduleEvent.FIELD_EVENT_PATIENT_ID, patientId);
        where.between(BaseScheduleEvent.FIELD_EVENT_DATE, minEventTime, maxEventTime);
        // The 2 counts the patient match and the date range; between is inclusive at both ends,
        // and minEventTime goes first although the parameters list the maximum first.
        restrict(doctorId, statusArray, where, 2);
        // false gives newest first; a size of 0 or less returns every match.
        return run(qb, false, size);
    }

    /** Events from the start of today to timeScope later, by date. */
    @Override
    public List<DepartScheduleEvent> findScheduleEventsInTimeScope(long doctorId, long timeScope, int... statusArray)
            throws SQLException {
        // The window opens at the start of today, not now: a timeScope of 86,400,000 ms covers
        // today up to and including the first instant of tomorrow.
        long start = ScheduleEventDaoImpl.startOfToday();
        return findScheduleEventsInTimeScope(doctorId, start, start + timeScope, true, 0, statusArray);
    }

    @Override
    public List<DepartScheduleEvent> findScheduleEventsInTimeScope(long doctorId, long startTime, long endTime,
                                                                   boolean os, int size, int... statusArray)
            throws SQLException {
        QueryBuilder<DepartScheduleEvent, Integer> qb = queryBuilder();
        Where<DepartScheduleEvent, Integer> where = qb.where();
        where.between(BaseScheduleEvent.FIELD_EVENT_DATE, startTime, endTime);
        restrict(doctorId, statusArray, where, 1);
        return run(qb, os, size);
    }

    /** Events whose doctor alert falls between now and timeScope later. */
    @Override
    public List<DepartScheduleEvent> findScheduleEventsAlertMeInTimeScope(long doctorId, long timeScope, boolean os,
                                                                          int size, int... statusArray)
            throws SQLException {
        // The window starts at the current moment and is matched against the alert date, not the
        // event date, so alerts already past are left out.
        long now = System.currentTimeMillis();
        QueryBuilder<DepartScheduleEvent, Integer> qb = queryBuilder();
        Where<DepartScheduleEvent, Integer> where = qb.where();
        where.between(BaseScheduleEvent.FIELD_EVENT_ALERT_DATE, now, now + timeScope);
        restrict(doctorId, statusArray, where, 1);
        return run(qb, os, size);
    }

    @Override
    public List<DepartScheduleEvent> findScheduleEventsByPatientId(long doctorId, long patientId, int size,
                                                                   int... statusArray) throws SQLException {
        QueryBuilder<DepartScheduleEvent, Integer> qb = queryBuilder();
        Where<DepartScheduleEvent, Integer> where = qb.where();
        where.eq(BaseScheduleEvent.FIELD_EVENT_PATIENT_ID, patientId);
        restrict(doctorId, statusArray, where, 1);
        // Ascending by date, so size keeps the earliest events.
        return run(qb, true, size);
    }

    /** The department's next events from the start of today, closest first. */
    @Override
    public List<DepartScheduleEvent> findScheduleEventClosestByPatient(long doctorId, int limit, int... statusArray)
            throws SQLException {
        QueryBuilder<DepartScheduleEvent, Integer> qb = queryBuilder();
        Where<DepartScheduleEvent, Integer> where = qb.where();
        where.ge(BaseScheduleEvent.FIELD_EVENT_DATE, ScheduleEventDaoImpl.startOfToday());
        restrict(doctorId, statusArray, where, 1);
        // Ascending, so a limit of 1 yields the single closest event.
        return run(qb, true, limit);
    }
}
