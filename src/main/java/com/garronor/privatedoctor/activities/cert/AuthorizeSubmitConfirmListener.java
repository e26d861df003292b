/*
 * Sends the photos once the doctor confirms the submit dialog.
 */
package com.garronor.privatedoctor.activities.cert;

import android.content.DialogInterface;

/**
 * Confirmed submission of the uploaded photos.
 */
class AuthorizeSubmitConfirmListener implements DialogInterface.OnClickListener {

    private final AuthorizeActivity activity;

    AuthorizeSubmitConfirmListener(AuthorizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Sends the URLs as they stand at the moment of the tap.
        activity.presenter.submit(activity.photoUploadView.getPhotoUrls());
    }
}
