/*
 * Reads schedule events from the local database through DAOs that DatabaseHelper hands out by
 * alias, for both the doctor's own events and a department's events. Every query catches
 * SQLException, logs it under TAG and gives back null or a new empty list, so callers never see
 * the exception and cannot tell a failed query from an empty result. findScheduleEvent picks the
 * table from the department id. findScheduleEventsInScopeWithPatient builds on
 * findScheduleEventsInScope and then attaches a patient record to each returned event in place.
 */
package com.garronor.doctor.provider.bll.event;

import android.content.Context;

import com.garronor.doctor.provider.bll.BaseManager;
import com.garronor.doctor.provider.dal.DaoAlias;
import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.dal.dao.DepartScheduleEventDao;
import com.garronor.doctor.provider.dal.dao.PatientDao;
import com.garronor.doctor.provider.dal.dao.ScheduleEventDao;
import com.garronor.doctor.provider.dal.pojo.DepartScheduleEvent;
import com.garronor.doctor.provider.dal.pojo.ScheduleEvent;
import com.wangjie.androidbucket.mvp.ABInteractor;
import com.wangjie.androidbucket.utils.ABTextUtil;
import com.landelin.hippo.utils.log.Logger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ScheduleEventManager extends BaseManager implements ABInteractor {
	
	public ScheduleEventManager() {
		super();
	}
	
	public ScheduleEventManager(Context context) {
		super(context);
	}
	
    /**
     * Looks the event up by primary key in the doctor's event table; a failed query logs and
     * yields null.
     */
    public ScheduleEvent findScheduleEventsByEventId(int eventId) {
		try {
			ScheduleEventDao dao = DatabaseHelper.getXDao(DaoAlias.EVENT);
			return dao.queryForId(eventId);
		} catch (SQLException e) {
			Logger.e(TAG, e);
		}
		return null;
	}
    
    /** The stored event, the department's for a departId above 0 (as a ScheduleEvent), else the doctor's; null when none. */
    public ScheduleEvent findScheduleEvent(long departId, int eventId) {
        // A department id of 0 or below means no department, so the doctor's table is used
        // instead.
        if (departId <= 0) {
            return findScheduleEventsByEventId(eventId);
        }
        try {
            DepartScheduleEvent event = DatabaseHelper.<DepartScheduleEventDao>getXDao(DaoAlias.DEPART_SCHEDULE_EVENT).queryForId(eventId);
            // The department row is copied into a ScheduleEvent so callers get one type from
            // either table; the null check keeps a missing row from reaching the copy constructor.
            return event == null ? null : new ScheduleEvent(event);
        } catch (SQLException e) {
            Logger.e(TAG, e);
        }
        return null;
    }

    /** The department's stored events of the patient, by date; empty when the query fails. */
    public List<DepartScheduleEvent> findDepartEventsByPatientId(long departId, long patientId) {
        try {
            return DatabaseHelper.<DepartScheduleEventDao>getXDao(DaoAlias.DEPART_SCHEDULE_EVENT).findScheduleEventsByPatientId(departId, patientId, 0);
        } catch (SQLException e) {
            Logger.e(TAG, e);
        }
        return new ArrayList<>();
    }

    /**
     * The eventCategory varargs may be empty and are passed to the DAO unchanged; a failed query
     * yields an empty list.
     */
    public List<ScheduleEvent> findScheduleEventClosestByPatient(long patientId, int subjectCategory, int... eventCategory) {
    	try {
			ScheduleEventDao dao = DatabaseHelper.getXDao(DaoAlias.EVENT);
			return dao.findScheduleEventClosestByPatient(patientId, subjectCategory, eventCategory);
		} catch (SQLException e) {
			Logger.e(TAG, e);
		}
		return new ArrayList<>();
	}
    
    /**
     * 通过患者ID和事件类型查询日程
     *
     * @param patientId
     * @return
     */
    public List<ScheduleEvent> findScheduleEventsByPatientId(long patientId, int category, int... categories) {
    	try {
			ScheduleEventDao dao = DatabaseHelper.getXDao(DaoAlias.EVENT);
			return dao.findScheduleEventsByPatientId(patientId, category, categories);
		} catch (SQLException e) {
			Logger.e(TAG, e);
		}
		return new ArrayList<>();
    }
    
    /**
     * 获取指定时间范围内的日程
     *
     * @return java.util.List
     */
    public List<ScheduleEvent> findScheduleEventsInScope(long startTime, long endTime, boolean asc, int category, int... categories) {
    	try {
			ScheduleEventDao dao = DatabaseHelper.getXDao(DaoAlias.EVENT);
			return dao.findScheduleEventsInTimeScope(startTime, endTime, asc, category, categories);
		} catch (SQLException e) {
			Logger.e(TAG, e);
		}
		return new ArrayList<>();
    }

    /**
     * findScheduleEventsInScope already swallows its own errors, so the catch here covers only the
     * patient lookups. If one lookup fails, the whole result is dropped and an empty list is
     * returned, even though earlier events were already filled in.
     */
    public List<ScheduleEvent> findScheduleEventsInScopeWithPatient(long startTime, long endTime, boolean asc, int category, int... categories) {
        try {
            List<ScheduleEvent> eventList = findScheduleEventsInScope(startTime, endTime, asc, category, categories);

            if (ABTextUtil.isEmpty(eventList)) {
                return new ArrayList<>();
            } else {
                PatientDao patientDao = DatabaseHelper.getXDao(DaoAlias.PATIENT);
                for (ScheduleEvent event : eventList) {
                    // Events with a patient id of 0 or below carry no patient and get no query.
                    // For example, events with patient ids 5, 0 and 7 cause two patient queries.
                    if (event.getPatientId() > 0) {
                        event.setPatient(patientDao.queryByPatientId(event.getPatientId()));
                    }
                }
                return eventList;
            }
        } catch (SQLException e) {
            Logger.e(TAG, e);
        }
        return new ArrayList<>();
    }

}
