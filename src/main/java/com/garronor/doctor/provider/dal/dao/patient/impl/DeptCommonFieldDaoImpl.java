/*
 * Adds nothing beyond XDaoImpl for DeptCommonField; clear there deletes every row through one
 * delete builder with no where clause and returns the count deleted.
 */
package com.garronor.doctor.provider.dal.dao.patient.impl;

import com.garronor.doctor.provider.dal.dao.impl.XDaoImpl;
import com.garronor.doctor.provider.dal.pojo.patient.DeptCommonField;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * DAO of DeptCommonField (DaoAlias.DEPT_COMMON_FIELD): the XDao basics over ORMLite.
 */
public class DeptCommonFieldDaoImpl extends XDaoImpl<DeptCommonField, Long> {

    public DeptCommonFieldDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, DeptCommonField.class);
    }
}
