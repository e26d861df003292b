package com.garronor.privatedoctor.activities.cert;

import android.content.DialogInterface;

/**
 * Confirmed submission of the uploaded photos.
 */
class ScoreClickListener implements DialogInterface.OnClickListener {

    private final AuthorizeActivity activity;

    ScoreClickListener(AuthorizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.presenter.submit(activity.photoUploadView.getPhotoUrls());
    }
}
