/*
 * Dialog click handler that asks the authorize screen's presenter to fetch the certification info
 * again, whichever button was pressed.
 */
package com.garronor.privatedoctor.activities.cert;

import android.content.DialogInterface;

/**
 * The enabled-user dialog's button: the certification is loaded again.
 */
class EnabledUserReloadListener implements DialogInterface.OnClickListener {

    private final AuthorizeActivity activity;

    EnabledUserReloadListener(AuthorizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.presenter.loadCertifyInfo();
    }
}
