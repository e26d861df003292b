/*
 * Dialog button handler that ignores which button was pressed and asks the fragment's presenter,
 * cast to PatientPhonePresenter, to unbind.
 */
package com.garronor.privatedoctor.activities.patient.chat.fragment;

import android.content.DialogInterface;

/**
 * Confirmed unbinding of the department's patient.
 */
class UnbindConfirmListener implements DialogInterface.OnClickListener {

    private final PatientPhoneFragment fragment;

    UnbindConfirmListener(PatientPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((PatientPhonePresenter) PatientPhoneFragment.access$6800(fragment)).unbind();
    }
}
