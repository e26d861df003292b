/*
 * Picasso load callback that does nothing on success and shows a toast on failure.
 */
package com.garronor.privatedoctor.activities.patient.fragment;

import com.garronor.privatedoctor.R;
import com.squareup.picasso.Callback;

/**
 * The department's QR code image: a failed load says so.
 */
class DeptQrLoadCallback implements Callback {

    private final DepartmentAddPatientFragment fragment;
    private final String url;

    DeptQrLoadCallback(DepartmentAddPatientFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError() {
        // The toast appears only while the fragment is attached and its current QR url still
        // equals this load's url, so the failure of a replaced load stays silent.
        if (fragment.getActivity() != null && url.equals(fragment.getQrUrl())) {
            fragment.showToastMessage(R.string.qr_getfail);
        }
    }
}
