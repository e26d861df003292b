/*
 * Maps notifications to ORMLite and exposes only the inherited XDao operations, keyed by Long; it
 * adds no queries of its own.
 */
package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.pojo.Notification;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * DAO of Notification (DaoAlias.NOTIFICATION): the XDao basics over ORMLite.
 */
public class NotificationDaoImpl extends XDaoImpl<Notification, Long> {

    public NotificationDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, Notification.class);
    }
}
