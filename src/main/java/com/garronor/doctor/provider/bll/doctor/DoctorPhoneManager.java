/*
 * Keeps the doctor's phone numbers in the local database and tracks which one is selected. Saving
 * a phone first clears the selected flag on the login doctor's rows. Reading the selection falls
 * back to the login user's own phone when no row is selected. Failures are logged and answered
 * with -1, an empty list, false or the caller's own object, so no SQLException escapes these
 * methods.
 */
package com.garronor.doctor.provider.bll.doctor;

import android.content.Context;

import com.j256.ormlite.stmt.UpdateBuilder;
import com.garronor.doctor.provider.bll.BaseManager;
import com.garronor.doctor.provider.bll.application.ApplicationManager;
import com.garronor.doctor.provider.dal.DaoAlias;
import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.dal.dao.DoctorPhoneDao;
import com.garronor.doctor.provider.dal.pojo.DoctorPhone;
import com.wangjie.androidbucket.application.ABApplication;
import com.wangjie.androidbucket.mvp.ABInteractor;
import com.landelin.hippo.utils.log.Logger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DoctorPhoneManager extends BaseManager  implements ABInteractor{

    public static final String TAG = DoctorPhoneManager.class.getSimpleName();

    public DoctorPhoneManager() {
        this(ABApplication.getInstance());
    }

    public DoctorPhoneManager(Context context) {
        super(context);
    }

    /**
     * Deselects the login doctor's stored phones before saving the given one, so afterwards at
     * most the saved row can be selected. Returns the rows the save changed, -1 on failure.
     */
    public int createOrUpdatePhone(DoctorPhone doctorPhone){
        try {
            DoctorPhoneDao doctorPhoneDao = (DoctorPhoneDao) DatabaseHelper.getXDao(DaoAlias.DOCTOR_PHONE);
            long loginId = getSimpleDoctorViewModel().getLoginId();
            // The flag column is named by the literal "selected", while the filter uses
            // FIELD_DOCTOR_ID. Renaming that column in DoctorPhone therefore means changing this
            // string as well.
            UpdateBuilder ub = doctorPhoneDao.updateBuilder();
            ub.updateColumnValue("selected", false);
            ub.where().eq(DoctorPhone.FIELD_DOCTOR_ID, loginId);
            ub.update();
            // The login id is set on the phone after the deselect, so a phone built without an
            // owner is still saved under the current doctor.
            doctorPhone.setLoginId(loginId);
            return doctorPhoneDao.createOrUpdate(doctorPhone).getNumLinesChanged();
        }catch (SQLException e){
            Logger.e(TAG,e.getMessage(),e);
        }
        return  -1;
    }

    public int deletePhone(String phoneNumber){
        try {
            DoctorPhoneDao doctorPhoneDao = (DoctorPhoneDao) DatabaseHelper.getXDao(DaoAlias.DOCTOR_PHONE);
            return doctorPhoneDao.deletePhone(phoneNumber);
        }catch (SQLException e){
            Logger.e(TAG,e.getMessage(),e);
        }
        return -1;
    }

    /**
     * Returns every stored phone row, not filtered by login id, unlike the save, which deselects
     * only the login doctor's rows. An empty list also stands for a failed query.
     */
    public List<DoctorPhone> getDoctorPhoneNumberList(){
        try {
            DoctorPhoneDao doctorPhoneDao = (DoctorPhoneDao) DatabaseHelper.getXDao(DaoAlias.DOCTOR_PHONE);
            return doctorPhoneDao.queryForAll();
        }catch (SQLException e){
            Logger.e(TAG,e.getMessage(),e);
        }
        return new ArrayList<>();
    }

    /**
     * When no row is selected, a new DoctorPhone is built in memory from the login user's id and
     * phone and is not saved here. On a database error the result is a DoctorPhone with nothing
     * set on it.
     */
    public DoctorPhone getSelected(){
        DoctorPhone result = null;
        try{
            result = ((DoctorPhoneDao) DatabaseHelper.getXDao(DaoAlias.DOCTOR_PHONE)).getSelected();
            if (result == null){
                result = new DoctorPhone();
                result.setLoginId(ApplicationManager.getLoginUser().getLoginId());
                result.setPhone(ApplicationManager.getLoginUser().getPhone());
            }
        }catch (SQLException e){
            Logger.e(TAG,e);
            result = new DoctorPhone();
        }
        return result;
    }

    public boolean isSelected(DoctorPhone doctorPhone){
        try{
            return ((DoctorPhoneDao) DatabaseHelper.getXDao(DaoAlias.DOCTOR_PHONE)).isSelected(doctorPhone);
        }catch (SQLException e){
            Logger.e(TAG,e.getMessage(),e);
            return false;
        }
    }


    /**
     * Returns whatever the DAO's setSelected returns. On failure it hands back the argument
     * unchanged, so a non-null result does not prove the selection was stored.
     */
    public DoctorPhone setSelected(DoctorPhone doctorPhone){
        try{
            return ((DoctorPhoneDao) DatabaseHelper.getXDao(DaoAlias.DOCTOR_PHONE)).setSelected(doctorPhone);
        }catch (SQLException e){
            Logger.e(TAG,e.getMessage(),e);
            return doctorPhone;
        }
    }
}
