package com.garronor.doctor.provider.dal.dao;

import com.garronor.doctor.provider.dal.pojo.PatientCasePhoto;

import java.sql.SQLException;

/**
 * Case photos of patients (table patient_case_photo).
 */
public interface PatientCasePhotoDao extends XDao<PatientCasePhoto, Long> {

    /** Deletes the patient's photos; returns the rows deleted. */
    int clearPatientCasePhotosByPatient(long patientId) throws SQLException;
}
