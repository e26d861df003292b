/*
 * Deletes every stored record-field value of one patient in a single statement; other operations
 * come from XDaoImpl.
 */
package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.dao.PatientPropertyDao;
import com.garronor.doctor.provider.dal.pojo.PatientProperty;
import com.garronor.doctor.provider.dal.pojo.base.BasePatientProperty;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * Record-field values of patients (table patient_property). No id column: a value is identified
 * by (field id, patientId).
 */
public class PatientPropertyDaoImpl extends XDaoImpl<PatientProperty, Long> implements PatientPropertyDao {

    public PatientPropertyDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, PatientProperty.class);
    }

    @Override
    public int clear(long patientId) throws SQLException {
        // clear(long) overloads the inherited no-argument clear. This one removes only rows whose
        // patient id column matches and returns how many it deleted, 0 when the patient had none.
        DeleteBuilder<PatientProperty, Long> db = deleteBuilder();
        db.where().eq(BasePatientProperty.FIELD_PATIENT_ID, patientId);
        return db.delete();
    }
}
