package com.garronor.privatedoctor.activities.referral;

import android.app.Activity;

/**
 * Referrals; only opened by its callers.
 */
public class ReferralMainActivity extends Activity {
}
