/*
 * Handles the choice in the photo menu.
 */
package com.garronor.privatedoctor.activities.cert;

import android.content.DialogInterface;

import com.garronor.privatedoctor.activities.common.image.ImageGalleryChooseActivity;

/**
 * The photo menu (customer_add_photo_way): 0 takes a photo, 1 picks from the gallery.
 */
class AuthorizePhotoMenuListener implements DialogInterface.OnClickListener {

    private final AuthorizeActivity activity;

    AuthorizePhotoMenuListener(AuthorizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int position) {
        // Any position other than 0 opens the gallery picker.
        if (position == 0) {
            activity.openCamera();
        } else {
            // The picked images return to the activity's onActivityResult under request code 4097.
            activity.startActivityForResult(ImageGalleryChooseActivity.newIntent(activity), 4097);
        }
    }
}
