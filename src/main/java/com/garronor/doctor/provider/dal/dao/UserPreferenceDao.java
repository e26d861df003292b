package com.garronor.doctor.provider.dal.dao;

import com.garronor.doctor.provider.dal.pojo.UserPreference;

import java.sql.SQLException;

/**
 * Server-side user settings cached by key (table user_preference).
 */
public interface UserPreferenceDao extends XDao<UserPreference, Long> {
}
