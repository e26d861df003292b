package com.garronor.privatedoctor.activities.doctor;

import android.app.Activity;

/**
 * All the doctor's friends; only opened by its callers.
 */
public class DoctorAllFriendActivity extends Activity {
}
