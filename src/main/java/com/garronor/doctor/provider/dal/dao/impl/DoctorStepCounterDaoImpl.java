/*
 * Gives DoctorStepCounter rows a Long-keyed data-access object that uses only the operations
 * inherited from XDaoImpl.
 */
package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.pojo.DoctorStepCounter;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * DAO of DoctorStepCounter (DaoAlias.STEP_COUNT): the XDao basics over ORMLite.
 */
public class DoctorStepCounterDaoImpl extends XDaoImpl<DoctorStepCounter, Long> {

    /**
     * Hands DoctorStepCounter to the base so the DAO works on that class's table; setup failures
     * propagate as SQLException.
     */
    public DoctorStepCounterDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, DoctorStepCounter.class);
    }
}
