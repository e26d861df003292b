package com.garronor.doctor.provider.dal.dao;

import com.garronor.doctor.provider.dal.pojo.DepartScheduleEvent;

import java.sql.SQLException;
import java.util.List;

/**
 * 护士台日程操作DAO
 */
public interface DepartScheduleEventDao extends XDao<DepartScheduleEvent, Integer> {

    /**
     * 查询护士台的日程信息。
     * @param doctorId
     * @param startTime
     * @param endTime
     * @return
     * @throws SQLException
     */
    List<DepartScheduleEvent> queryScheduleEvents(long doctorId, long startTime, long endTime,
                                                  boolean os, int limit,int ... statusArray) throws SQLException;

    /**
     * 查询所有的日程信息
     * @return
     * @throws SQLException
     */
    List<DepartScheduleEvent> queryAllScheduleEvents(long unionId) throws SQLException;

    /**
     * Only the doctor id narrows this query. Unlike the other queries here, it takes no time
     * range, status filter or size limit.
     */
    List<DepartScheduleEvent> querySchedules(long doctorId) throws SQLException;

    /**
     * 根据日程id删除指定的日程信息
     * @param id
     * @throws SQLException
     */
    int deleteById(long doctorId, long id) throws SQLException;

    /**
     * 根据病人的id查询日程信息
     * @param doctorId
     * @param patientId
     * @throws SQLException
     */
    List<DepartScheduleEvent> querySchedulesByPatientId(long doctorId, long patientId) throws SQLException;

    /**
     * 根据病人的id查询日程信息
     * @param doctorId
     * @param patientId
     * @param size
     * @param statusArray 查询指定状态的日程
     * @throws SQLException
     */
    List<DepartScheduleEvent> queryForPatient(long doctorId, long patientId, long maxEventTime,
                                              long minEventTime, int size,int ... statusArray) throws SQLException;

    /**
     * 查询时间范围内的日程信息
     * @param doctorId
     * @param statusArray 指定状态
     * @return
     * @throws SQLException
     */
    List<DepartScheduleEvent> findScheduleEventsInTimeScope(long doctorId, long timeScope,
                                                            int ... statusArray) throws SQLException;


    /**
     * 查询时间范围内的日程信息
     * @param doctorId
     * @param size 极限数量
     * @param statusArray 指定状态
     * @return
     * @throws SQLException
     */
    List<DepartScheduleEvent> findScheduleEventsInTimeScope(long doctorId, long startTime, long endTime,
                                                                         boolean os, int size,
                                                                         int ... statusArray) throws SQLException;


    /**
     * Callers may pass no statuses at all; the varargs array is then empty, not null.
     */
    List<DepartScheduleEvent> findScheduleEventsAlertMeInTimeScope(long doctorId, long timeScope,
                                                                   boolean os, int size,
                                                                   int ... statusArray) throws SQLException;


    /**
     * Limited by patient and size but not by time. When no statuses are passed, statusArray is an
     * empty array.
     */
    List<DepartScheduleEvent> findScheduleEventsByPatientId(long doctorId, long patientId, int size,
                                                            int ... statusArray) throws SQLException;

    /**
     * 查询最近日程信息
     * @param doctorId
     * @param statusArray 指定状态
     * @return
     * @throws SQLException
     */
    List<DepartScheduleEvent> findScheduleEventClosestByPatient(long doctorId, int limit,
                                                                int ... statusArray) throws SQLException;

}
