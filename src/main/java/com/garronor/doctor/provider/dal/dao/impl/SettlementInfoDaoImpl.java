/*
 * Points the inherited XDaoImpl operations at SettlementInfo rows keyed by Long, with no extra
 * queries.
 */
package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.pojo.SettlementInfo;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * DAO of SettlementInfo (DaoAlias.SETTLEMENT_INFO): the XDao basics over ORMLite.
 */
public class SettlementInfoDaoImpl extends XDaoImpl<SettlementInfo, Long> {

    /**
     * Gives XDaoImpl the entity class it maps to a table.
     */
    public SettlementInfoDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, SettlementInfo.class);
    }
}
