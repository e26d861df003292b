package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.pojo.UsualOption;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * DAO of UsualOption (DaoAlias.USUAL_OPTION): the XDao basics over ORMLite.
 */
public class UsualOptionDaoImpl extends XDaoImpl<UsualOption, Long> {

    public UsualOptionDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, UsualOption.class);
    }
}
