package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.pojo.Timeline;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * DAO of Timeline (DaoAlias.TIMELINE): the XDao basics over ORMLite.
 */
public class TimelineDaoImpl extends XDaoImpl<Timeline, Long> {

    public TimelineDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, Timeline.class);
    }
}
