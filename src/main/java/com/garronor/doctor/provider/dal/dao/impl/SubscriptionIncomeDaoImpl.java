/*
 * Points the inherited XDaoImpl operations at SubscriptionIncome rows keyed by Long, adding no
 * queries of its own.
 */
package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.pojo.SubscriptionIncome;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * DAO of SubscriptionIncome (DaoAlias.SUBSCRIPTION_INCOME): the XDao basics over ORMLite.
 */
public class SubscriptionIncomeDaoImpl extends XDaoImpl<SubscriptionIncome, Long> {

    /**
     * Gives XDaoImpl the entity class it maps to a table.
     */
    public SubscriptionIncomeDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, SubscriptionIncome.class);
    }
}
