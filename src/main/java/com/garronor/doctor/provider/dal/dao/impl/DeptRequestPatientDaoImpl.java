/*
 * Gives DeptRequestPatient rows a Long-keyed data-access object that adds no queries to those
 * inherited from XDaoImpl.
 */
package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.pojo.DeptRequestPatient;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * DAO of DeptRequestPatient (DaoAlias.DEPT_REQUEST_PATIENT): the XDao basics over ORMLite.
 */
public class DeptRequestPatientDaoImpl extends XDaoImpl<DeptRequestPatient, Long> {

    /**
     * Hands DeptRequestPatient to the base so the DAO is tied to that class's table; setup
     * failures propagate as SQLException.
     */
    public DeptRequestPatientDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, DeptRequestPatient.class);
    }
}
