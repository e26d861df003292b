/*
 * Points the inherited XDaoImpl operations at PublicAccount rows keyed by Long, with no extra
 * queries.
 */
package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.pojo.PublicAccount;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * DAO of PublicAccount (DaoAlias.PUBLIC_ACCOUNT): the XDao basics over ORMLite.
 */
public class PublicAccountDaoImpl extends XDaoImpl<PublicAccount, Long> {

    /**
     * Gives XDaoImpl the entity class it maps to a table.
     */
    public PublicAccountDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, PublicAccount.class);
    }
}
