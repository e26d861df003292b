package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.dao.PreferenceDao;
import com.garronor.doctor.provider.dal.pojo.Preference;
import com.garronor.doctor.provider.dal.preferences.AppPreferences;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * The doctors' app settings (table Preference, one row per loginId).
 */
public class PreferenceDaoImpl extends XDaoImpl<Preference, Long> implements PreferenceDao {

    public PreferenceDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, Preference.class);
    }

    /** The login doctor's settings, or null when none are stored. */
    @Override
    public Preference getPreference() throws SQLException {
        long loginId = AppPreferences.getInstance().getLoginId();
        return queryBuilder().where().eq(Preference.FIELD_LOGIN_ID, loginId).queryForFirst();
    }

    /** Matches on loginId (unique), so a settings object from the server replaces the stored one. */
    @Override
    public CreateOrUpdateStatus createOrUpdate(Preference data) throws SQLException {
        if (data != null && data.getId() <= 0) {
            Preference stored = queryBuilder().where().eq(Preference.FIELD_LOGIN_ID, data.getLoginId()).queryForFirst();
            if (stored != null) {
                data.setId(stored.getId());
            }
        }
        return super.createOrUpdate(data);
    }
}
