/*
 * Dialog click handler that removes the photo at the position stored when the dialog was built
 * from the verify screen's photo upload view. The pressed button's id is ignored.
 */
package com.garronor.privatedoctor.activities.cert;

import android.content.DialogInterface;

/**
 * Confirmed deletion of the photo at the index.
 */
class DeletePhotoListener implements DialogInterface.OnClickListener {

    private final VerifyActivity activity;
    private final int index;

    DeletePhotoListener(VerifyActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.photoUploadView.removePhoto(index);
    }
}
