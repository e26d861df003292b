package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.pojo.BannerInfo;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * DAO of BannerInfo (DaoAlias.BANNER_INFO): the XDao basics over ORMLite.
 */
public class BannerInfoDaoImpl extends XDaoImpl<BannerInfo, Long> {

    public BannerInfoDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, BannerInfo.class);
    }
}
