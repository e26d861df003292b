/*
 * Gives DepartmentPatientProperty rows, keyed by Long ids, the shared XDaoImpl operations; the
 * class declares no query or override of its own.
 */
package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.pojo.DepartmentPatientProperty;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * DAO of DepartmentPatientProperty (DaoAlias.DEPT_PATIENT_PROPERTY): the XDao basics over ORMLite.
 */
public class DepartmentPatientPropertyDaoImpl extends XDaoImpl<DepartmentPatientProperty, Long> {

    /**
     * Built on the database's ConnectionSource; any SQLException the base constructor throws
     * passes to the caller.
     */
    public DepartmentPatientPropertyDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, DepartmentPatientProperty.class);
    }
}
