/*
 * Hands DeptCommonFieldOption to XDaoImpl; if the class has neither an id column nor key columns,
 * createOrUpdate there empties the table before creating the row, so one row remains.
 */
package com.garronor.doctor.provider.dal.dao.patient.impl;

import com.garronor.doctor.provider.dal.dao.impl.XDaoImpl;
import com.garronor.doctor.provider.dal.pojo.patient.DeptCommonFieldOption;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * DAO of DeptCommonFieldOption (DaoAlias.DEPT_COMMON_FIELD_OPTION): the XDao basics over ORMLite.
 */
public class DeptCommonFieldOptionDaoImpl extends XDaoImpl<DeptCommonFieldOption, Long> {

    public DeptCommonFieldOptionDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, DeptCommonFieldOption.class);
    }
}
