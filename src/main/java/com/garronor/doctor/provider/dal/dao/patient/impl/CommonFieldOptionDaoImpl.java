/*
 * Wraps CommonFieldOption in XDaoImpl unchanged; insertIfNotExist there calls isExist and then
 * create as two separate statements, with no transaction around them.
 */
package com.garronor.doctor.provider.dal.dao.patient.impl;

import com.garronor.doctor.provider.dal.dao.impl.XDaoImpl;
import com.garronor.doctor.provider.dal.pojo.patient.CommonFieldOption;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * DAO of CommonFieldOption (DaoAlias.COMMON_FIELD_OPTION): the XDao basics over ORMLite.
 */
public class CommonFieldOptionDaoImpl extends XDaoImpl<CommonFieldOption, Long> {

    public CommonFieldOptionDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, CommonFieldOption.class);
    }
}
