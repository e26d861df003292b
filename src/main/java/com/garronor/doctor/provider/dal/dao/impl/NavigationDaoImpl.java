package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.pojo.Navigation;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * DAO of Navigation (DaoAlias.NAVIGATION): the XDao basics over ORMLite.
 */
public class NavigationDaoImpl extends XDaoImpl<Navigation, Long> {

    public NavigationDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, Navigation.class);
    }
}
