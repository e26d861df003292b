package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.pojo.ToolsResult;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * DAO of ToolsResult (DaoAlias.TOOLS_RESULT): the XDao basics over ORMLite.
 */
public class ToolsResultDaoImpl extends XDaoImpl<ToolsResult, Long> {

    public ToolsResultDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, ToolsResult.class);
    }
}
