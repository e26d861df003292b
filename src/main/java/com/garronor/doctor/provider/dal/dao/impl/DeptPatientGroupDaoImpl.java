/*
 * Gives DeptPatientGroup rows a Long-keyed data-access object that uses only the operations
 * inherited from XDaoImpl.
 */
package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.pojo.DeptPatientGroup;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * DAO of DeptPatientGroup (DaoAlias.DEPT_PATIENT_GROUP): the XDao basics over ORMLite.
 */
public class DeptPatientGroupDaoImpl extends XDaoImpl<DeptPatientGroup, Long> {

    /**
     * Binds the base DAO to DeptPatientGroup over the given connection source; a setup failure
     * arrives as SQLException.
     */
    public DeptPatientGroupDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, DeptPatientGroup.class);
    }
}
