/*
 * Gives ClinicDetail rows, keyed by Long ids, the shared XDaoImpl operations and adds no query of
 * its own.
 */
package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.pojo.ClinicDetail;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * DAO of ClinicDetail (DaoAlias.CLINIC_DETAIL): the XDao basics over ORMLite.
 */
public class ClinicDetailDaoImpl extends XDaoImpl<ClinicDetail, Long> {

    public ClinicDetailDaoImpl(ConnectionSource connectionSource) throws SQLException {
        // The class literal tells the base which entity, and so which table, this DAO serves.
        super(connectionSource, ClinicDetail.class);
    }
}
