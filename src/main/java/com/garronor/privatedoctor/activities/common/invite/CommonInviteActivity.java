package com.garronor.privatedoctor.activities.common.invite;

import android.app.Activity;

/**
 * Invites colleagues to the app; only opened by its callers.
 */
public class CommonInviteActivity extends Activity {
}
