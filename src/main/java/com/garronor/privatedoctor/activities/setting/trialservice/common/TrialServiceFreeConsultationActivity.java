package com.garronor.privatedoctor.activities.setting.trialservice.common;

import android.app.Activity;

/**
 * Sets a patient's free consultation; its result is a TrialService under
 * Extra.RESULT_TRIAL_SERVICE.
 */
public class TrialServiceFreeConsultationActivity extends Activity {

    public enum Extra {
        RESULT_TRIAL_SERVICE
    }
}
