/*
 * Background thread that downloads the image at the url with Picasso's blocking get and inserts it
 * into MediaStore images under the title "qrcode". It then posts a toast saying whether the save
 * worked to the UI thread.
 */
package com.garronor.privatedoctor.activities.patient.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.garronor.privatedoctor.R;
import com.garronor.privatedoctor.customview.toast.ToastHelper;
import com.squareup.picasso.Picasso;

/**
 * Downloads a QR code and saves it in the phone's pictures, then says how it went.
 */
class QrCodeSaver extends Thread {

    private final Activity activity;
    private final String url;

    QrCodeSaver(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        boolean saved;
        try {
            // get blocks until the image arrives, which is why this work runs on its own thread.
            Bitmap bitmap = Picasso.with(activity).load(url).get();
            // insertImage returns the new image's uri, so a null result counts as a failed save.
            saved = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, "qrcode", null) != null;
        } catch (Exception e) {
            // Any exception, including a failed download, ends in the failure message.
            saved = false;
        }
        final int message = saved ? R.string.qr_saved : R.string.qr_save_failed;
        // Toasts must be shown on the UI thread, so the message is posted there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastHelper.show(activity, activity.getString(message));
            }
        });
    }
}
