/*
 * Binds the DepartPreference entity, with Long ids, to the shared XDaoImpl base; every operation
 * it offers comes from that base.
 */
package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.pojo.DepartPreference;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * DAO of DepartPreference (DaoAlias.DEPARTMENT_PREFERENCE): the XDao basics over ORMLite.
 */
public class DepartPreferenceDaoImpl extends XDaoImpl<DepartPreference, Long> {

    /**
     * Any SQLException from setting up the base on this connection source reaches the caller.
     */
    public DepartPreferenceDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, DepartPreference.class);
    }
}
