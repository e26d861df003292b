package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.pojo.ICD;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * DAO of ICD (DaoAlias.ICD): the XDao basics over ORMLite.
 */
public class ICDDaoImpl extends XDaoImpl<ICD, Long> {

    public ICDDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, ICD.class);
    }
}
