/*
 * Supplies XiaoXingIssue.class to XDaoImpl and relies on it wholly; isExist, insertIfNotExist and
 * clear come from there unchanged.
 */
package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.pojo.XiaoXingIssue;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * DAO of XiaoXingIssue (DaoAlias.XIAOXING_ISSUE): the XDao basics over ORMLite.
 */
public class XiaoXingIssueDaoImpl extends XDaoImpl<XiaoXingIssue, Long> {

    public XiaoXingIssueDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, XiaoXingIssue.class);
    }
}
