package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.pojo.PatientPreference;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * DAO of PatientPreference (DaoAlias.PATIENT_PREFERENCE): the XDao basics over ORMLite.
 */
public class PatientPreferenceDaoImpl extends XDaoImpl<PatientPreference, Long> {

    public PatientPreferenceDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, PatientPreference.class);
    }

    /** The table has no id and no unique column: a row is the preference of one patient in one department. */
    @Override
    protected String[] keyColumns() {
        return new String[]{PatientPreference.FIELD_DEPART_ID, PatientPreference.FIELD_PATIENT_ID};
    }
}
