package com.garronor.privatedoctor.activities.patient.addpatient;

import android.content.Context;
import android.content.Intent;

import com.garronor.privatedoctor.activities.patient.fragment.PatientAddActivity;

/**
 * Adding a patient, as the call desk opens it: PatientAddActivity's add-patient page in the
 * caller's mode (3: the chosen patient is called), the doctor's own page for department id -1.
 */
public class AddPatientActivity extends PatientAddActivity {

    public static Intent createModeIntent(Context context, int type, long departId, int mode, boolean forGroup) {
        return new Intent(context, AddPatientActivity.class).putExtra("type", type).putExtra("departId", departId)
                .putExtra("mode", mode).putExtra("forGroup", forGroup);
    }
}
