/*
 * Binds the AccountMessage entity, keyed by Long ids, to the shared XDaoImpl base; it adds no
 * queries of its own.
 */
package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.pojo.AccountMessage;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * DAO of AccountMessage (DaoAlias.ACCOUNT_MESSAGE): the XDao basics over ORMLite.
 */
public class AccountMessageDaoImpl extends XDaoImpl<AccountMessage, Long> {

    /**
     * Takes the database's ConnectionSource and passes on any SQLException the base constructor
     * throws.
     */
    public AccountMessageDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, AccountMessage.class);
    }
}
