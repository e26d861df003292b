/*
 * Looks up department patients in two ways: a keyword search across four text columns, and a
 * single-row fetch by department and patient. Both methods build ORMLite queries on the inherited
 * query builder, and the class keeps no state of its own.
 */
package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.dao.DeptPatientDao;
import com.garronor.doctor.provider.dal.pojo.DeptPatient;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

/**
 * Department patients (table DepartmentPatient). No id column: a row is identified by
 * (patientId, departmentId).
 */
public class DeptPatientDaoImpl extends XDaoImpl<DeptPatient, Long> implements DeptPatientDao {

    public DeptPatientDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, DeptPatient.class);
    }

    @Override
    public List<DeptPatient> findPatientsByLike(String keyword) throws SQLException {
        // The same pattern from containsPattern is applied to name, alias, c_name and phone, and a
        // row matches when any one of those columns matches.
        String pattern = containsPattern(keyword);
        QueryBuilder<DeptPatient, Long> qb = queryBuilder();
        Where<DeptPatient, Long> where = qb.where();
        where.or(where.like(DeptPatient.FIELD_NAME, pattern), where.like(DeptPatient.FIELD_ALIAS, pattern),
                where.like(DeptPatient.FIELD_C_NAME, pattern), where.like(DeptPatient.FIELD_PHONE, pattern));
        // Most recently updated patients come first.
        return qb.orderBy(DeptPatient.FIELD_UPDATED, false).query();
    }

    @Override
    public DeptPatient queryByPatientId(long ownerUserId, long patientId) throws SQLException {
        // ownerUserId is matched against the department column; queryForFirst returns null when no
        // row matches, and only one row when several do.
        return queryBuilder().where().eq(DeptPatient.FIELD_DEPARTMENT_ID, ownerUserId).and()
                .eq(DeptPatient.FIELD_PATIENT_ID, patientId).queryForFirst();
    }
}
