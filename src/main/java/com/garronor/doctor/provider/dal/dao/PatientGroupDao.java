package com.garronor.doctor.provider.dal.dao;

import com.garronor.doctor.provider.dal.pojo.PatientGroup;

import java.sql.SQLException;
import java.util.List;

/**
 * The doctor's patient groups (table patient_group).
 */
public interface PatientGroupDao extends XDao<PatientGroup, Long> {

    /** The groups of doctor loginId, by priority. */
    List<PatientGroup> queryPatientGroupByLoginId(long loginId) throws SQLException;

    /** The group, or null. */
    PatientGroup queryPatientGroupById(long gid) throws SQLException;
}
