package com.garronor.privatedoctor.activities.patient.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.garronor.doctor.provider.dal.pojo.DepartmentInfo;

/**
 * Hosts the add-patient page: a department's (extra "departmentInfo") or the doctor's own
 * (extras "QrCode" false to start on the phone input, "mode" 3 to call the chosen patient).
 */
public class PatientAddActivity extends AppCompatActivity {

    public static Intent createIntent(Context context, DepartmentInfo departmentInfo) {
        return new Intent(context, PatientAddActivity.class).putExtra("departmentInfo", departmentInfo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Fragment fragment;
            if (getIntent().hasExtra("departmentInfo")) {
                fragment = new DepartmentAddPatientFragment();
                fragment.setArguments(getIntent().getExtras());
            } else {
                fragment = new DoctorAddPatientFragment();
            }
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        }
    }
}
