/*
 * Starts TrialServiceFreeConsultationActivity from the fragment with the shown patient's id under
 * "patientId". Because the fragment starts it, the result reaches the fragment's onActivityResult
 * with this request code.
 */
package com.garronor.privatedoctor.activities.patient.chat.fragment;

import android.content.Intent;
import android.view.View;

import com.garronor.privatedoctor.activities.setting.trialservice.common.TrialServiceFreeConsultationActivity;

/**
 * Opens the free trial: its length, returned as a TrialService (request 8961).
 */
class TrialServiceClickHandler implements View.OnClickListener {

    private final PatientServicePackageFragment fragment;

    TrialServiceClickHandler(PatientServicePackageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The patient is read when the click happens, not when the handler is built.
        fragment.startActivityForResult(new Intent(fragment.getContext(), TrialServiceFreeConsultationActivity.class)
                .putExtra("patientId", PatientServicePackageFragment.access$5000(fragment).getPatient().getId()), 8961);
    }
}
