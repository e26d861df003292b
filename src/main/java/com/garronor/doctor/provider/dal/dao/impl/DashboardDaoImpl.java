package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.pojo.Dashboard;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * DAO of Dashboard (DaoAlias.DASHBOARD): the XDao basics over ORMLite.
 */
public class DashboardDaoImpl extends XDaoImpl<Dashboard, Long> {

    public DashboardDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, Dashboard.class);
    }
}
