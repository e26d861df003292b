/*
 * Gives DoctorContact rows a Long-keyed data-access object that relies entirely on the operations
 * inherited from XDaoImpl.
 */
package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.pojo.DoctorContact;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * DAO of DoctorContact (DaoAlias.DOCTOR_CONTACT): the XDao basics over ORMLite.
 */
public class DoctorContactDaoImpl extends XDaoImpl<DoctorContact, Long> {

    /**
     * Binds the base DAO to DoctorContact over the given connection source; a setup failure
     * surfaces as SQLException.
     */
    public DoctorContactDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, DoctorContact.class);
    }
}
