package com.garronor.privatedoctor.activities.secret.secretintro;

import android.app.Activity;

/**
 * The introduction of anonymous consultations; only opened by its callers.
 */
public class SecretIntroActivity extends Activity {
}
