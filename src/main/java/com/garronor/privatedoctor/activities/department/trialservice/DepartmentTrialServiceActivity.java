package com.garronor.privatedoctor.activities.department.trialservice;

import android.app.Activity;

/**
 * A department's trial service (extra REQUEST_DEPARTMENT_ID); only opened by its callers.
 */
public class DepartmentTrialServiceActivity extends Activity {
}
