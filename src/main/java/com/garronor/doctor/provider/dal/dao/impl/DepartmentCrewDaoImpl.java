package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.pojo.DeptCrew;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * DAO of DeptCrew (DaoAlias.DEPARTMENT_CREW): the XDao basics over ORMLite.
 */
public class DepartmentCrewDaoImpl extends XDaoImpl<DeptCrew, Long> {

    public DepartmentCrewDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, DeptCrew.class);
    }
}
