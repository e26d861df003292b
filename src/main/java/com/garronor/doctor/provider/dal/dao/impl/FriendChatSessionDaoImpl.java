/*
 * Gives FriendChatSession rows a Long-keyed data-access object that adds nothing to the operations
 * inherited from XDaoImpl.
 */
package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.model.view.doctor.FriendChatSession;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * DAO of FriendChatSession (DaoAlias.FRIEND_CHAT_SESSION): the XDao basics over ORMLite.
 */
public class FriendChatSessionDaoImpl extends XDaoImpl<FriendChatSession, Long> {

    /**
     * Binds the base DAO to FriendChatSession over the given connection source; a setup failure
     * surfaces as SQLException.
     */
    public FriendChatSessionDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, FriendChatSession.class);
    }
}
