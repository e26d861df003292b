/*
 * Points the inherited XDaoImpl operations at SecretMessage rows keyed by Long, with no extra
 * queries.
 */
package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.pojo.SecretMessage;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * DAO of SecretMessage (DaoAlias.SECRET_MESSAGE): the XDao basics over ORMLite.
 */
public class SecretMessageDaoImpl extends XDaoImpl<SecretMessage, Long> {

    /**
     * Gives XDaoImpl the entity class it maps to a table.
     */
    public SecretMessageDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, SecretMessage.class);
    }
}
