/*
 * Gives DepartmentUsualOption rows a Long-keyed data-access object whose operations all come from
 * XDaoImpl, with nothing overridden or added here.
 */
package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.pojo.DepartmentUsualOption;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * DAO of DepartmentUsualOption (DaoAlias.DEPARTMENT_USUAL_OPTION): the XDao basics over ORMLite.
 */
public class DepartmentUsualOptionDaoImpl extends XDaoImpl<DepartmentUsualOption, Long> {

    /**
     * The entity class handed to the base decides which table this DAO reads and writes; any
     * SQLException from that setup propagates.
     */
    public DepartmentUsualOptionDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, DepartmentUsualOption.class);
    }
}
