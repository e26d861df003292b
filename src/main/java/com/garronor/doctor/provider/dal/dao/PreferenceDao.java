/*
 * Declares XDao access to Preference rows keyed by Long, plus a getPreference call that returns
 * one Preference.
 */
package com.garronor.doctor.provider.dal.dao;

import com.garronor.doctor.provider.dal.pojo.Preference;

import java.sql.SQLException;

public interface PreferenceDao extends XDao<Preference, Long> {

    public Preference getPreference() throws SQLException;

}
