/*
 * Points the inherited XDaoImpl operations at PhoneConsult rows keyed by Long, with no extra
 * queries.
 */
package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.pojo.PhoneConsult;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * DAO of PhoneConsult (DaoAlias.PHONE_CONSULT): the XDao basics over ORMLite.
 */
public class PhoneConsultDaoImpl extends XDaoImpl<PhoneConsult, Long> {

    /**
     * Gives XDaoImpl the entity class it maps to a table.
     */
    public PhoneConsultDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, PhoneConsult.class);
    }
}
