package com.garronor.privatedoctor.activities.patient.groupmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The doctor's patient's groups; only opened by its callers.
 */
public class PatientGroupManagerActivity extends Activity {

    public static Intent createIntent(Context context, long patientId) {
        return new Intent(context, PatientGroupManagerActivity.class).putExtra("patientId", patientId);
    }
}
