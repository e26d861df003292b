/*
 * Ties the XDaoImpl operations to the PhoneCallRecord entity with Long keys and adds no queries of
 * its own.
 */
package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.pojo.PhoneCallRecord;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * DAO of PhoneCallRecord (DaoAlias.PHONE_CALL_RECORD): the XDao basics over ORMLite.
 */
public class PhoneCallRecordDaoImpl extends XDaoImpl<PhoneCallRecord, Long> {

    /**
     * Passes the entity class to XDaoImpl for its table mapping.
     */
    public PhoneCallRecordDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, PhoneCallRecord.class);
    }
}
