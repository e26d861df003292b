package com.garronor.privatedoctor.activities.doctor.fragment.allfriend.request;

import android.app.Activity;

/**
 * The doctors asking to be friends; only opened by its callers.
 */
public class DoctorRequestListActivity extends Activity {
}
