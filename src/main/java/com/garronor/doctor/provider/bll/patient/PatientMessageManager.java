package com.garronor.doctor.provider.bll.patient;

import com.garronor.doctor.provider.bll.BaseManager;
import com.garronor.doctor.provider.dal.DaoAlias;
import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.dal.dao.PatientMessageDao;
import com.garronor.doctor.provider.dal.pojo.PatientMessage;
import com.wangjie.androidbucket.mvp.ABInteractor;
import com.landelin.hippo.utils.log.Logger;

import java.sql.SQLException;

/**
 * A patient's messages in the logged-in doctor's database (the login id picks no rows: the
 * database is the doctor's own).
 */
public class PatientMessageManager extends BaseManager implements ABInteractor {

    private static final String TAG = PatientMessageManager.class.getSimpleName();

    /**
     * Unread messages from the patient; 0 when the count fails.
     */
    public long getUnreadMsgCount(long patientId, long loginId) {
        try {
            PatientMessageDao dao = DatabaseHelper.getXDao(DaoAlias.PATIENT_MESSAGE);
            return dao.countOfUnReadFrom(patientId);
        } catch (SQLException e) {
            Logger.e(TAG, e);
            return 0;
        }
    }

    /**
     * The patient's last message, or null.
     */
    public PatientMessage getLastMessage(long patientId, long loginId) {
        try {
            PatientMessageDao dao = DatabaseHelper.getXDao(DaoAlias.PATIENT_MESSAGE);
            return dao.queryLastMessage(patientId);
        } catch (SQLException e) {
            Logger.e(TAG, e);
            return null;
        }
    }
}
