package com.garronor.privatedoctor.activities.patient.fragment;

import android.view.View;

/**
 * The tips under the QR code: opens the contacts.
 */
class DoctorContactClickListener implements View.OnClickListener {

    private final DoctorAddPatientFragment fragment;

    DoctorContactClickListener(DoctorAddPatientFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onContactClicked(v);
    }
}
