/*
 * Reads and deletes patient-to-group links from either side of the pair: by patient for one
 * patient's memberships, or by gid for one group's members. deleteByPatientId builds its WHERE
 * step by step so that the gid filter can be left off.
 */
package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.dao.PatientGroupRelationDao;
import com.garronor.doctor.provider.dal.pojo.PatientGroupRelation;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

/**
 * Which patient is in which group (table patient_group_relation). The table has no id column:
 * rows are identified by (patient_id, gid), which XDaoImpl's createOrUpdate and isExist use.
 */
public class PatientGroupRelationDaoImpl extends XDaoImpl<PatientGroupRelation, Long>
        implements PatientGroupRelationDao {

    /** gid value of deleteByPatientId meaning every group. */
    public static final long ALL_GROUPS = -1L;

    public PatientGroupRelationDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, PatientGroupRelation.class);
    }

    @Override
    public int deleteByPatientId(long patientId, long gid) throws SQLException {
        DeleteBuilder<PatientGroupRelation, Long> db = deleteBuilder();
        Where<PatientGroupRelation, Long> where = db.where();
        where.eq(PatientGroupRelation.FIELD_PATIENT_ID, patientId);
        // With ALL_GROUPS (-1), no gid clause is added. For example, deleteByPatientId(7, -1)
        // removes all of patient 7's rows, while deleteByPatientId(7, 3) removes only the row with
        // gid 3. A real gid of -1 cannot be targeted on its own.
        if (gid != ALL_GROUPS) {
            where.and().eq(PatientGroupRelation.FIELD_GID, gid);
        }
        // Returns the number of rows deleted, 0 when none matched.
        return db.delete();
    }

    @Override
    public List<PatientGroupRelation> queryByPatientId(long patientId) throws SQLException {
        return queryBuilder().where().eq(PatientGroupRelation.FIELD_PATIENT_ID, patientId).query();
    }

    @Override
    public List<PatientGroupRelation> queryPatientGroupRelationByGroupId(long gid) throws SQLException {
        return queryBuilder().where().eq(PatientGroupRelation.FIELD_GID, gid).query();
    }
}
