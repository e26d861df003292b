package com.garronor.doctor.provider.dal.dao;

import com.garronor.doctor.provider.model.view.patient.PatientChatSession;

import java.sql.SQLException;

/**
 * Chat-list entries of patients (table patient_chat_session, id patientId).
 */
public interface PatientChatSessionDao extends XDao<PatientChatSession, Long> {

    /** The session, or null. */
    PatientChatSession queryByPatientId(long patientId) throws SQLException;

    /** Deletes the session; returns the rows deleted. */
    int deleteByPatientId(long patientId) throws SQLException;
}
