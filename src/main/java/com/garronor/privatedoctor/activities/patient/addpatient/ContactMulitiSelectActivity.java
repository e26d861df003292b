package com.garronor.privatedoctor.activities.patient.addpatient;

import android.app.Activity;

/**
 * Picks patients from the phone's contacts (extra deptId for a department); only opened by its
 * callers.
 */
public class ContactMulitiSelectActivity extends Activity {
}
