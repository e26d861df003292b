package com.garronor.doctor.provider.dal.dao;

import com.garronor.doctor.provider.dal.pojo.DeptPatient;

import java.sql.SQLException;
import java.util.List;

/**
 * Department patients (table DepartmentPatient, no id; keyed by patientId and departmentId).
 */
public interface DeptPatientDao extends XDao<DeptPatient, Long> {

    /** Patients whose name, alias, cname or phone contains the keyword. */
    List<DeptPatient> findPatientsByLike(String keyword) throws SQLException;

    /** The patient in department ownerUserId, or null. */
    DeptPatient queryByPatientId(long ownerUserId, long patientId) throws SQLException;
}
