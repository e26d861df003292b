/*
 * Binds the DepartmentCrewDealed entity, keyed by Long ids, to the shared XDaoImpl base, with no
 * queries beyond what that base provides.
 */
package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.pojo.DepartmentCrewDealed;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * DAO of DepartmentCrewDealed (DaoAlias.DEPARTMENT_CREW_DEALED): the XDao basics over ORMLite.
 */
public class DepartmentCrewDealedDaoImpl extends XDaoImpl<DepartmentCrewDealed, Long> {

    public DepartmentCrewDealedDaoImpl(ConnectionSource connectionSource) throws SQLException {
        // The class literal tells the base which entity, and so which table, this DAO serves.
        super(connectionSource, DepartmentCrewDealed.class);
    }
}
