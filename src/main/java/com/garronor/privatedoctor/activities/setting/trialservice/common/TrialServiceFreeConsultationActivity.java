/*
 * Reads a number of days from its input and, when save is tapped, returns it to the caller inside
 * a TrialService.
 */
package com.garronor.privatedoctor.activities.setting.trialservice.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.garronor.doctor.provider.dal.pojo.TrialService;
import com.garronor.privatedoctor.R;

/**
 * Sets a patient's free consultation: the days it lasts. Its result is a TrialService under
 * Extra.RESULT_TRIAL_SERVICE.
 */
public class TrialServiceFreeConsultationActivity extends Activity {

    public enum Extra {
        /**
         * Its name() is the result extra's key.
         */
        RESULT_TRIAL_SERVICE
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trial_free_consultation);
        final EditText days = (EditText) findViewById(R.id.trial_days_input);
        findViewById(R.id.trial_days_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty input does nothing, and the screen stays open without a result.
                if (days.length() == 0) {
                    return;
                }
                TrialService trial = new TrialService();
                trial.setTrialDays(Integer.parseInt(days.getText().toString()));
                // RESULT_OK with the TrialService under the key "RESULT_TRIAL_SERVICE", then
                // finish, hands it to the caller's onActivityResult.
                setResult(RESULT_OK, new Intent().putExtra(Extra.RESULT_TRIAL_SERVICE.name(), trial));
                finish();
            }
        });
    }
}
