/*
 * Reads one doctor's patient groups in display order, or a single group by its gid, using the
 * query tools inherited from XDaoImpl.
 */
package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.dao.PatientGroupDao;
import com.garronor.doctor.provider.dal.pojo.PatientGroup;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

/**
 * The doctor's patient groups (table patient_group, id gid).
 */
public class PatientGroupDaoImpl extends XDaoImpl<PatientGroup, Long> implements PatientGroupDao {

    public PatientGroupDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, PatientGroup.class);
    }

    @Override
    public List<PatientGroup> queryPatientGroupByLoginId(long loginId) throws SQLException {
        // Filters the doctor id column by loginId and sorts by priority ascending, then by gid
        // ascending, so groups with equal priority keep a fixed order.
        return queryBuilder().orderBy(PatientGroup.FIELD_GROUP_PRIORITY, true)
                .orderBy(PatientGroup.FIELD_GROUP_ID, true)
                .where().eq(PatientGroup.FIELD_DOCTOR_ID, loginId).query();
    }

    @Override
    public PatientGroup queryPatientGroupById(long gid) throws SQLException {
        // Looks the group up by primary key; a gid with no row yields null.
        return queryForId(gid);
    }
}
