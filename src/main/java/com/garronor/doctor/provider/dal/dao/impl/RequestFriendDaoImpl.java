/*
 * Points the inherited XDaoImpl operations at RequestFriend rows keyed by Long, with no extra
 * queries.
 */
package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.pojo.RequestFriend;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * DAO of RequestFriend (DaoAlias.REQUEST_FRIEND): the XDao basics over ORMLite.
 */
public class RequestFriendDaoImpl extends XDaoImpl<RequestFriend, Long> {

    /**
     * Gives XDaoImpl the entity class it maps to a table.
     */
    public RequestFriendDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, RequestFriend.class);
    }
}
