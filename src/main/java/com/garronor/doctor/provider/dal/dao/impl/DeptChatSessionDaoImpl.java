/*
 * Gives DeptChatSession rows a Long-keyed data-access object that relies entirely on the
 * operations inherited from XDaoImpl.
 */
package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.pojo.DeptChatSession;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * DAO of DeptChatSession (DaoAlias.DEPT_CHAT_SESSION): the XDao basics over ORMLite.
 */
public class DeptChatSessionDaoImpl extends XDaoImpl<DeptChatSession, Long> {

    /**
     * Binds the base DAO to DeptChatSession over the given connection source; a setup failure
     * surfaces as the declared SQLException.
     */
    public DeptChatSessionDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, DeptChatSession.class);
    }
}
