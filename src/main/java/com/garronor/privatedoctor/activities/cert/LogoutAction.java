package com.garronor.privatedoctor.activities.cert;

import android.content.DialogInterface;

import com.garronor.doctor.provider.bll.application.ApplicationManager;
import com.garronor.privatedoctor.activities.main.MainActivity;

/**
 * The disabled-user dialog's button: the login is cleared and the start screen takes over.
 */
class LogoutAction implements DialogInterface.OnClickListener {

    private final AuthorizeActivity activity;

    LogoutAction(AuthorizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ApplicationManager.clearLoginInformation();
        MainActivity.start(activity);
        activity.finish();
    }
}
