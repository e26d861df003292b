/*
 * Gives DeptPhoneConsult rows a Long-keyed data-access object whose operations all come from
 * XDaoImpl unchanged.
 */
package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.pojo.DeptPhoneConsult;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * DAO of DeptPhoneConsult (DaoAlias.DEPT_PHONE_CONSULT): the XDao basics over ORMLite.
 */
public class DeptPhoneConsultDaoImpl extends XDaoImpl<DeptPhoneConsult, Long> {

    /**
     * The entity class passed up decides the table this DAO works on; any SQLException from that
     * setup reaches the caller.
     */
    public DeptPhoneConsultDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, DeptPhoneConsult.class);
    }
}
