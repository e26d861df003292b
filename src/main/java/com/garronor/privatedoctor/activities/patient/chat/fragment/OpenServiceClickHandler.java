/*
 * On a tap, starts the trial service mode screen for the fragment's current patient, for a result
 * that comes back to the fragment.
 */
package com.garronor.privatedoctor.activities.patient.chat.fragment;

import android.content.Intent;
import android.view.View;

import com.garronor.privatedoctor.activities.setting.trialservice.mode.TrialServiceModeActivity;

/**
 * Opens opening a service (request 8968).
 */
class OpenServiceClickHandler implements View.OnClickListener {

    private final PatientServicePackageFragment fragment;

    OpenServiceClickHandler(PatientServicePackageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Started from the fragment, so the result reaches the fragment with request code 8968.
        // The patient id is read at tap time, so the holder must already have its patient.
        fragment.startActivityForResult(new Intent(fragment.getContext(), TrialServiceModeActivity.class)
                .putExtra("patientId", PatientServicePackageFragment.access$5000(fragment).getPatient().getId()), 8968);
    }
}
