/*
 * Points the inherited XDaoImpl operations at RequestPatient rows keyed by Long, with no extra
 * queries.
 */
package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.pojo.RequestPatient;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * DAO of RequestPatient (DaoAlias.REQUEST_PATIENT): the XDao basics over ORMLite.
 */
public class RequestPatientDaoImpl extends XDaoImpl<RequestPatient, Long> {

    /**
     * Gives XDaoImpl the entity class it maps to a table.
     */
    public RequestPatientDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, RequestPatient.class);
    }
}
