package com.garronor.doctor.provider.dal.dao;

import com.garronor.doctor.provider.dal.pojo.PatientDealed;

import java.sql.SQLException;
import java.util.List;

/**
 * Patient requests the doctor has answered (table patientDealed).
 */
public interface PatientDealedDao extends XDao<PatientDealed, Long> {

    /** Deletes every row. */
    int clearTable() throws SQLException;

    /** The answered requests, most recently updated first. */
    List<PatientDealed> queryDealedPatient() throws SQLException;

    /** Creates or updates the row; returns the rows changed. */
    int saveDealedPatient(PatientDealed patient) throws SQLException;
}
