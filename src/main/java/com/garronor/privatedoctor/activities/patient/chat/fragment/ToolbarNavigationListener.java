package com.garronor.privatedoctor.activities.patient.chat.fragment;

import android.view.View;

/**
 * The toolbar's back arrow: the keyboard closes and the host goes back.
 */
class ToolbarNavigationListener implements View.OnClickListener {

    private final PatientPhoneFragment fragment;

    ToolbarNavigationListener(PatientPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PatientPhoneFragment.access$4500(fragment);
        fragment.goBack();
    }
}
