package com.garronor.privatedoctor.main.activity;

import android.view.View;

/**
 * The cancel dialog's confirmation: the wait is given up and the screen closes.
 */
class ShowDialogClickListener implements View.OnClickListener {

    final PatientPhoneCallWaitActivity activity;

    ShowDialogClickListener(PatientPhoneCallWaitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        activity.finish();
    }
}
