/*
 * Gives DepartmentUsualField rows a Long-keyed data-access object that adds no queries of its own,
 * so every operation is the one inherited from XDaoImpl.
 */
package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.pojo.DepartmentUsualField;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * DAO of DepartmentUsualField (DaoAlias.DEPARTMENT_USUAL_FIELD): the XDao basics over ORMLite.
 */
public class DepartmentUsualFieldDaoImpl extends XDaoImpl<DepartmentUsualField, Long> {

    /**
     * Passes the entity class up so the base DAO works on that class's table; a setup failure
     * reaches the caller as SQLException.
     */
    public DepartmentUsualFieldDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, DepartmentUsualField.class);
    }
}
