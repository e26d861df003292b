/*
 * Bridges a tap in the service list to the service mode screen. The tapped PatientService travels
 * in the intent under "service", so the type must match one of Intent.putExtra's overloads, such
 * as Parcelable or Serializable.
 */
package com.garronor.privatedoctor.activities.patient.chat.fragment;

import android.content.Intent;

import com.garronor.doctor.provider.model.network.http.response.domain.PatientService;
import com.garronor.privatedoctor.activities.patient.chat.fragment.adapter.ServicePackageAdapter;
import com.garronor.privatedoctor.activities.setting.trialservice.mode.TrialServiceModeActivity;

/**
 * A service of the list: its settings open (request 8976; the services reload on return).
 */
class ServiceItemClickHandler implements ServicePackageAdapter.OnServiceClickListener {

    private final PatientServicePackageFragment fragment;

    ServiceItemClickHandler(PatientServicePackageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceClick(PatientService service) {
        // Started through the fragment rather than its activity, so the fragment's
        // onActivityResult receives this request code.
        fragment.startActivityForResult(new Intent(fragment.getContext(), TrialServiceModeActivity.class)
                .putExtra("service", service), 8976);
    }
}
