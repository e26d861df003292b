/*
 * Runs user_preference through XDaoImpl unchanged; UserPreference marks key as its id, so
 * createOrUpdate, update and delete go straight to ORMLite's id-based versions, and isExist checks
 * only that id.
 */
package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.dao.UserPreferenceDao;
import com.garronor.doctor.provider.dal.pojo.UserPreference;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * Server-side user settings cached by key (table user_preference, id "key").
 */
public class UserPreferenceDaoImpl extends XDaoImpl<UserPreference, Long> implements UserPreferenceDao {

    public UserPreferenceDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, UserPreference.class);
    }
}
