package com.garronor.privatedoctor.activities.setting.trialservice.mode;

import android.app.Activity;

/**
 * The doctor's service modes and prices; only opened by its callers.
 */
public class TrialServiceModeActivity extends Activity {
}
