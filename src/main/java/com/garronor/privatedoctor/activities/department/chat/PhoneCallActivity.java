package com.garronor.privatedoctor.activities.department.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The phone consultation with a patient (extras ExtraKey.*); only opened by its callers.
 */
public class PhoneCallActivity extends Activity {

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
