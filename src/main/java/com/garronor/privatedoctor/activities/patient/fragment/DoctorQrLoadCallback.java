/*
 * Picasso callback for the doctor's QR image: success needs no action, and a failure shows a
 * toast.
 */
package com.garronor.privatedoctor.activities.patient.fragment;

import com.garronor.privatedoctor.R;
import com.squareup.picasso.Callback;

/**
 * The doctor's QR code image: a failed load says so.
 */
class DoctorQrLoadCallback implements Callback {

    private final DoctorAddPatientFragment fragment;

    DoctorQrLoadCallback(DoctorAddPatientFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError() {
        // Skipped once the fragment is detached. No url comparison is made, so any failed load
        // reports.
        if (fragment.getActivity() != null) {
            fragment.showToastMessage(R.string.qr_getfail);
        }
    }
}
