/*
 * Deletes a photo once the doctor confirms the delete dialog; the index is fixed when the listener
 * is built.
 */
package com.garronor.privatedoctor.activities.cert;

import android.content.DialogInterface;

/**
 * Confirmed deletion of the photo at the index.
 */
class AuthorizeDeletePhotoListener implements DialogInterface.OnClickListener {

    private final AuthorizeActivity activity;
    private final int index;

    AuthorizeDeletePhotoListener(AuthorizeActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This removes whatever photo sits at that index when the doctor taps.
        activity.photoUploadView.removePhoto(index);
    }
}
