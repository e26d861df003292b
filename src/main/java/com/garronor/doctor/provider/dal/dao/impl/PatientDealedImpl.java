/*
 * Keeps the list of answered patient requests: saves go through createOrUpdate, reads come back
 * sorted by last update, and clearTable empties the table.
 */
package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.dao.PatientDealedDao;
import com.garronor.doctor.provider.dal.pojo.PatientDealed;
import com.garronor.doctor.provider.dal.pojo.base.BasePatient;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

/**
 * Patient requests the doctor has answered (table patientDealed, id patientId).
 */
public class PatientDealedImpl extends XDaoImpl<PatientDealed, Long> implements PatientDealedDao {

    /**
     * The entity class passed here is what XDaoImpl maps to its table and columns.
     */
    public PatientDealedImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, PatientDealed.class);
    }

    @Override
    public int clearTable() throws SQLException {
        return clear();
    }

    @Override
    public List<PatientDealed> queryDealedPatient() throws SQLException {
        // Returns every row, with the updated column descending; an empty table gives an empty
        // list.
        return queryBuilder().orderBy(BasePatient.FIELD_UPDATED, false).query();
    }

    @Override
    public int saveDealedPatient(PatientDealed patient) throws SQLException {
        // Returns only the changed-row count from createOrUpdate and drops whether the row was
        // created or updated.
        return createOrUpdate(patient).getNumLinesChanged();
    }
}
