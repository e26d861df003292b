package com.garronor.privatedoctor.activities.doctor.add.serial;

import android.app.Activity;

/**
 * A doctor's profile (extra doctorContact); only opened by its callers.
 */
public class ViewDoctorInfoActivity extends Activity {
}
