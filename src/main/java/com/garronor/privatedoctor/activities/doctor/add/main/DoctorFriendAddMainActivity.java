package com.garronor.privatedoctor.activities.doctor.add.main;

import android.app.Activity;

/**
 * Adds a doctor friend; only opened by its callers.
 */
public class DoctorFriendAddMainActivity extends Activity {
}
