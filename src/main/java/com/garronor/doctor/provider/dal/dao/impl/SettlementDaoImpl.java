package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.pojo.Settlement;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * DAO of Settlement (DaoAlias.SETTLEMENT): the XDao basics over ORMLite.
 */
public class SettlementDaoImpl extends XDaoImpl<Settlement, Long> {

    public SettlementDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, Settlement.class);
    }
}
