package com.garronor.privatedoctor.activities.patient.addpatient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.garronor.privatedoctor.R;
import com.garronor.privatedoctor.main.base.BaseActivity;
import com.landelin.hippo.ui.AbstractPresenter;

/**
 * Adding a patient, as the call desk opens it (mode, department id or -1, where it was opened
 * from, whether the patient is chosen for a group). The add-patient pages themselves
 * (DoctorAddPatientFragment, DepartmentAddPatientFragment) are not hosted here yet: the screen
 * shows its title.
 */
public class AddPatientActivity extends BaseActivity<AbstractPresenter> {

    public static Intent createModeIntent(Context context, int mode, long departId, int from, boolean forGroup) {
        return new Intent(context, AddPatientActivity.class).putExtra("mode", mode).putExtra("departId", departId)
                .putExtra("from", from).putExtra("forGroup", forGroup);
    }

    @Override
    protected AbstractPresenter newPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.add_patient_title);
        setContentView(title);
    }
}
