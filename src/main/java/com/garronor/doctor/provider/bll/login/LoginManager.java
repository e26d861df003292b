package com.garronor.doctor.provider.bll.login;

import com.garronor.doctor.provider.bll.BaseManager;
import com.garronor.doctor.provider.dal.DaoAlias;
import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.dal.dao.DoctorDao;
import com.garronor.doctor.provider.dal.pojo.Doctor;
import com.garronor.doctor.provider.model.network.http.response.doctor.DoctorInfoHttpAccessResponse;
import com.wangjie.androidbucket.mvp.ABInteractor;
import com.landelin.hippo.utils.log.Logger;

import java.sql.SQLException;

/**
 * Keeps what a successful login returned.
 */
public class LoginManager extends BaseManager implements ABInteractor {

    private static final String TAG = LoginManager.class.getSimpleName();

    /**
     * Stores the doctor, with the session's token and key, as the login doctor (which also keeps
     * its login id, phone and thumbnail in AppPreferences).
     */
    public void saveDoctorInfo(DoctorInfoHttpAccessResponse response) {
        Doctor doctor = response.getDoctor();
        doctor.setToken(response.getToken());
        doctor.setSessionKey(response.getSessionKey());
        try {
            DoctorDao doctorDao = DatabaseHelper.getXDao(DaoAlias.DOCTOR);
            doctorDao.saveLoginDoctor(doctor);
        } catch (SQLException e) {
            Logger.e(TAG, e);
        }
    }
}
