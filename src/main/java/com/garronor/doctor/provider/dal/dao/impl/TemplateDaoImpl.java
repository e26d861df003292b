package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.pojo.Template;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * DAO of Template (DaoAlias.TEMPLATE): the XDao basics over ORMLite.
 */
public class TemplateDaoImpl extends XDaoImpl<Template, Long> {

    public TemplateDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, Template.class);
    }
}
