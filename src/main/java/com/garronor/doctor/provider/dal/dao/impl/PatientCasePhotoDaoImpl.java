/*
 * Stores patient case photos through the shared XDao operations, and adds one bulk delete that
 * removes every photo of a patient.
 */
package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.dao.PatientCasePhotoDao;
import com.garronor.doctor.provider.dal.pojo.PatientCasePhoto;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * Case photos of patients (table patient_case_photo, id case_id).
 */
public class PatientCasePhotoDaoImpl extends XDaoImpl<PatientCasePhoto, Long> implements PatientCasePhotoDao {

    public PatientCasePhotoDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, PatientCasePhoto.class);
    }

    @Override
    public int clearPatientCasePhotosByPatient(long patientId) throws SQLException {
        // Deletes by the patient column rather than by the photo id, so one call removes all of
        // that patient's photos and returns the count.
        DeleteBuilder<PatientCasePhoto, Long> db = deleteBuilder();
        db.where().eq(PatientCasePhoto.FIELD_PATIENT_ID, patientId);
        return db.delete();
    }
}
