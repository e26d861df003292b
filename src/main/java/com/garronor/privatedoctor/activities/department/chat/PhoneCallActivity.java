package com.garronor.privatedoctor.activities.department.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garronor.doctor.provider.Constants;
import com.garronor.doctor.provider.bll.patient.PatientManager;
import com.garronor.doctor.provider.dal.DaoAlias;
import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.dal.dao.DeptPatientDao;
import com.garronor.doctor.provider.dal.pojo.DeptPatient;
import com.garronor.doctor.provider.dal.pojo.base.BasePatient;
import com.landelin.hippo.utils.log.Logger;
import com.garronor.privatedoctor.activities.patient.chat.fragment.PatientPhonePresenter;
import com.garronor.privatedoctor.main.activity.PatientPhoneCallWaitActivity;

import java.sql.SQLException;

/**
 * The phone consultation with a patient (extras ExtraKey.*): the patient's phone number and name
 * as given (the call desk's form), or those of the stored patient of the given id (the
 * department's patient when a department is given). It hands over to the screen that waits for
 * the patient's call, which shows the hotline and asks for the call at the given address or at
 * the patient's.
 */
public class PhoneCallActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        long patientId = intent.getLongExtra(ExtraKey.PATIENT_ID.name(), 0);
        long departId = intent.getLongExtra(ExtraKey.DEPART_ID.name(), -1);
        String phoneNumber = intent.getStringExtra(ExtraKey.PHONE_NUMBER.name());
        String patientName = intent.getStringExtra(ExtraKey.PATIENT_NAME.name());
        if (phoneNumber == null) {
            BasePatient patient = departId > 0 ? deptPatient(departId, patientId) : new PatientManager().queryByPatientId(patientId);
            if (patient != null) {
                phoneNumber = patient.getPhone();
                patientName = patient.getDisplayName();
            }
        }
        String callUrl = intent.getStringExtra(ExtraKey.CALL_URL.name());
        if (phoneNumber != null) {
            startActivity(PatientPhoneCallWaitActivity.createIntent(this, Constants.SUPPORT_PHONE, departId, 0, false, null,
                    phoneNumber, patientName, patientId,
                    callUrl != null ? callUrl : PatientPhonePresenter.patientPath(patientId, departId) + "/call"));
        }
        finish();
    }

    /** The department's stored patient, or null. */
    private static DeptPatient deptPatient(long departId, long patientId) {
        try {
            return DatabaseHelper.<DeptPatientDao>getXDao(DaoAlias.DEPT_PATIENT).queryByPatientId(departId, patientId);
        } catch (SQLException e) {
            Logger.e("PhoneCallActivity", e);
            return null;
        }
    }

    public enum ExtraKey {
        PATIENT_ID, DEPART_ID, PATIENT_NAME, PHONE_NUMBER, CALL_URL
    }

    public static Intent createIntent(Context context, long patientId, long departId) {
        return new Intent(context, PhoneCallActivity.class).putExtra(ExtraKey.PATIENT_ID.name(), patientId)
                .putExtra(ExtraKey.DEPART_ID.name(), departId);
    }

    public static Intent createIntent(Context context, String patientName, long patientId, String phoneNumber, String callUrl) {
        return new Intent(context, PhoneCallActivity.class).putExtra(ExtraKey.PATIENT_ID.name(), patientId)
                .putExtra(ExtraKey.PATIENT_NAME.name(), patientName).putExtra(ExtraKey.PHONE_NUMBER.name(), phoneNumber)
                .putExtra(ExtraKey.CALL_URL.name(), callUrl);
    }
}
