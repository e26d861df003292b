package com.garronor.doctor.provider.dal.dao;

import com.garronor.doctor.provider.dal.pojo.PatientGroupRelation;

import java.sql.SQLException;
import java.util.List;

/**
 * Which patient is in which patient group (table patient_group_relation, no id; keyed by patient_id and gid).
 */
public interface PatientGroupRelationDao extends XDao<PatientGroupRelation, Long> {

    /** Removes the patient from group gid, or from every group when gid is -1. */
    int deleteByPatientId(long patientId, long gid) throws SQLException;

    /** The groups of a patient. */
    List<PatientGroupRelation> queryByPatientId(long patientId) throws SQLException;

    /** The patients of a group. */
    List<PatientGroupRelation> queryPatientGroupRelationByGroupId(long gid) throws SQLException;
}
