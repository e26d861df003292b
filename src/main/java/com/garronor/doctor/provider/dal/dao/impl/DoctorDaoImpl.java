package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.dao.DoctorDao;
import com.garronor.doctor.provider.dal.pojo.Doctor;
import com.garronor.doctor.provider.dal.preferences.AppPreferences;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * Doctors (table doctor, id login_id). The login doctor is the row whose id AppPreferences holds
 * as the login id.
 */
public class DoctorDaoImpl extends XDaoImpl<Doctor, Long> implements DoctorDao {

    public DoctorDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, Doctor.class);
    }

    /** The login doctor's row, or null when nobody is logged in or the row is missing. */
    @Override
    public Doctor getLoginDoctor() throws SQLException {
        long loginId = AppPreferences.getInstance().getLoginId();
        if (loginId <= 0) {
            return null;
        }
        return queryForId(loginId);
    }

    /** Stores the doctor and makes it the login doctor. */
    @Override
    public void saveLoginDoctor(Doctor doctor) throws SQLException {
        createOrUpdate(doctor);
        AppPreferences.getInstance().saveLoginDoctorPreference(doctor);
    }

    @Override
    public boolean isLogin() throws SQLException {
        return getLoginDoctor() != null;
    }
}
