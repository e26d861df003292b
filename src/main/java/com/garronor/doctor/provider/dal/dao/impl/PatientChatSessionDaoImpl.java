/*
 * Keeps one chat-list entry per patient, keyed by the patient id, so lookups and deletes go
 * directly by primary key.
 */
package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.dao.PatientChatSessionDao;
import com.garronor.doctor.provider.model.view.patient.PatientChatSession;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * Chat-list entries of patients (table patient_chat_session, id patientId).
 */
public class PatientChatSessionDaoImpl extends XDaoImpl<PatientChatSession, Long> implements PatientChatSessionDao {

    public PatientChatSessionDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, PatientChatSession.class);
    }

    @Override
    public PatientChatSession queryByPatientId(long patientId) throws SQLException {
        // The patient id is the table key, so this is a plain key lookup that returns null when
        // the patient has no entry.
        return queryForId(patientId);
    }

    @Override
    public int deleteByPatientId(long patientId) throws SQLException {
        // Returns 1 when an entry was deleted and 0 when the patient had none.
        return deleteById(patientId);
    }
}
