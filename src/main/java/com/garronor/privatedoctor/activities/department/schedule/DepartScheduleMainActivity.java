package com.garronor.privatedoctor.activities.department.schedule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * A department patient's schedule; only opened by its callers.
 */
public class DepartScheduleMainActivity extends Activity {

    public static Intent createIntent(Context context, long departId, long patientId) {
        return new Intent(context, DepartScheduleMainActivity.class).putExtra("departId", departId).putExtra("patientId", patientId);
    }
}
