package com.garronor.doctor.provider.dal.dao;

import com.garronor.doctor.provider.dal.pojo.ScheduleEvent;

import java.sql.SQLException;
import java.util.List;

/**
 * The doctor's schedule (table schedule_event). Categories are event types (BaseScheduleEvent.EVENT_TYPE_*); deleted events are never returned.
 */
public interface ScheduleEventDao extends XDao<ScheduleEvent, Integer> {

    /** Deletes the patient's events; returns the rows deleted. */
    int deleteByPatientId(long patientId) throws SQLException;

    /** The patient's next event (from the start of today on) of one of the categories: a list of at most one. */
    List<ScheduleEvent> findScheduleEventClosestByPatient(long patientId, int subjectCategory, int... eventCategory) throws SQLException;

    /** The patient's events of the categories, by date. */
    List<ScheduleEvent> findScheduleEventsByPatientId(long patientId, int category, int... categories) throws SQLException;

    /** Events of the categories dated in [start, end], by date ascending or descending. */
    List<ScheduleEvent> findScheduleEventsInTimeScope(long start, long end, boolean asc, int category, int... categories) throws SQLException;
}
