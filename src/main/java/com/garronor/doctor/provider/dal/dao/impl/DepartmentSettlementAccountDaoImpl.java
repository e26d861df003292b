/*
 * Binds the DepartmentSettlementAccount entity, keyed by Long ids, to the shared XDaoImpl base;
 * the class declares no query or override of its own.
 */
package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.pojo.DepartmentSettlementAccount;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * DAO of DepartmentSettlementAccount (DaoAlias.DEPARTMENT_SETTLEMENT_ACCOUNT): the XDao basics over ORMLite.
 */
public class DepartmentSettlementAccountDaoImpl extends XDaoImpl<DepartmentSettlementAccount, Long> {

    public DepartmentSettlementAccountDaoImpl(ConnectionSource connectionSource) throws SQLException {
        // The class literal tells the base which entity, and so which table, this DAO serves.
        super(connectionSource, DepartmentSettlementAccount.class);
    }
}
