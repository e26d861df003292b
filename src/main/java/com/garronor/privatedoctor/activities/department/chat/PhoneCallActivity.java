package com.garronor.privatedoctor.activities.department.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garronor.privatedoctor.main.activity.PatientPhoneCallWaitActivity;

/**
 * The phone consultation with a patient (extras ExtraKey.*). Given the patient's phone number and
 * the call's address (the call desk's form), it hands over to the screen that waits for the
 * patient's call.
 */
public class PhoneCallActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String phoneNumber = intent.getStringExtra(ExtraKey.PHONE_NUMBER.name());
        if (phoneNumber != null) {
            startActivity(PatientPhoneCallWaitActivity.createIntent(this, phoneNumber,
                    intent.getLongExtra(ExtraKey.DEPART_ID.name(), -1), 0, false, null, phoneNumber,
                    intent.getStringExtra(ExtraKey.PATIENT_NAME.name()), intent.getLongExtra(ExtraKey.PATIENT_ID.name(), 0),
                    intent.getStringExtra(ExtraKey.CALL_URL.name())));
        }
        finish();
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
