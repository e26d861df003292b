package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.pojo.DepartmentSettlementInfo;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * DAO of DepartmentSettlementInfo (DaoAlias.DEPARTMENT_SETTLEMENT_INFO): the XDao basics over ORMLite.
 */
public class DepartmentSettlementInfoDaoImpl extends XDaoImpl<DepartmentSettlementInfo, Long> {

    public DepartmentSettlementInfoDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, DepartmentSettlementInfo.class);
    }

    /** The table has no id and no unique column: one row per department. */
    @Override
    protected String[] keyColumns() {
        return new String[]{"departId"};
    }
}
