/*
 * Gives DoctorExperience rows a Long-keyed data-access object whose operations all come unchanged
 * from XDaoImpl.
 */
package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.pojo.DoctorExperience;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * DAO of DoctorExperience (DaoAlias.DOCTOR_EXPERIENCE): the XDao basics over ORMLite.
 */
public class DoctorExperienceDaoImpl extends XDaoImpl<DoctorExperience, Long> {

    /**
     * Binds the base DAO to DoctorExperience over the given connection source; setup failures
     * reach the caller as SQLException.
     */
    public DoctorExperienceDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, DoctorExperience.class);
    }
}
