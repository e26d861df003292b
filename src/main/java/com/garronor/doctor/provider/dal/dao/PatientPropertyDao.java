package com.garronor.doctor.provider.dal.dao;

import com.garronor.doctor.provider.dal.pojo.PatientProperty;

import java.sql.SQLException;

/**
 * Record-field values of patients (table patient_property, no id; keyed by field id and patientId).
 */
public interface PatientPropertyDao extends XDao<PatientProperty, Long> {

    /** Deletes the patient's values; returns the rows deleted. */
    int clear(long patientId) throws SQLException;
}
