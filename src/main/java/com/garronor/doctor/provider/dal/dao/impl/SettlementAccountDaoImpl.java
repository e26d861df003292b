/*
 * Points the inherited XDaoImpl operations at SettlementAccount rows keyed by Long, adding no
 * queries of its own.
 */
package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.pojo.SettlementAccount;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * DAO of SettlementAccount (DaoAlias.SETTLEMENT_ACCOUNT): the XDao basics over ORMLite.
 */
public class SettlementAccountDaoImpl extends XDaoImpl<SettlementAccount, Long> {

    /**
     * Gives XDaoImpl the entity class it maps to a table.
     */
    public SettlementAccountDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, SettlementAccount.class);
    }
}
