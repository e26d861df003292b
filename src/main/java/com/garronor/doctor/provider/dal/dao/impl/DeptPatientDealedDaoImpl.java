/*
 * Gives DeptPatientDealed rows a Long-keyed data-access object that adds nothing to the operations
 * inherited from XDaoImpl.
 */
package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.pojo.DeptPatientDealed;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * DAO of DeptPatientDealed (DaoAlias.DEPARTMENT_PATIENT_DEALED): the XDao basics over ORMLite.
 */
public class DeptPatientDealedDaoImpl extends XDaoImpl<DeptPatientDealed, Long> {

    /**
     * Hands the entity class to the base, which ties this DAO to that class's table; setup
     * failures propagate as SQLException.
     */
    public DeptPatientDealedDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, DeptPatientDealed.class);
    }
}
