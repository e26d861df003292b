/*
 * Binds ORMLite to CommonField rows with no overrides; a row is identified as XDaoImpl decides, by
 * its id column if it has one, else by its uniqueCombo or unique columns.
 */
package com.garronor.doctor.provider.dal.dao.patient.impl;

import com.garronor.doctor.provider.dal.dao.impl.XDaoImpl;
import com.garronor.doctor.provider.dal.pojo.patient.CommonField;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * DAO of CommonField (DaoAlias.COMMON_FIELD): the XDao basics over ORMLite.
 */
public class CommonFieldDaoImpl extends XDaoImpl<CommonField, Long> {

    public CommonFieldDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, CommonField.class);
    }
}
