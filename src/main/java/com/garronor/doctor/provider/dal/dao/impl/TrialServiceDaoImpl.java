/*
 * Passes TrialService.class up to XDaoImpl; every operation comes from there, and when
 * TrialService has no id column its key columns are worked out once, on first use.
 */
package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.pojo.TrialService;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * DAO of TrialService (DaoAlias.TRIAL_SERVICE): the XDao basics over ORMLite.
 */
public class TrialServiceDaoImpl extends XDaoImpl<TrialService, Long> {

    public TrialServiceDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, TrialService.class);
    }
}
