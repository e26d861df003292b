package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.pojo.UsualField;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * DAO of UsualField (DaoAlias.USUAL_FIELD): the XDao basics over ORMLite.
 */
public class UsualFieldDaoImpl extends XDaoImpl<UsualField, Long> {

    public UsualFieldDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, UsualField.class);
    }
}
