/*
 * Renders the QR view into an off-screen bitmap and writes it as a PNG into the app's pictures
 * folder. The user learns the outcome from a toast.
 */
package com.garronor.privatedoctor.main.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The save menu's one item: the QR code on the guide is saved as a picture on the phone.
 */
class SaveMenuListener implements DialogInterface.OnClickListener {

    /**
     * The name is fixed, so each save overwrites the previous picture.
     */
    static final String FILE_NAME = "add_me_qrcode.png";

    final ExperGuideActivity activity;

    SaveMenuListener(ExperGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        View qrCode = activity.findViewById(2131559772);
        // Math.max keeps both sides at least one pixel, because createBitmap rejects a zero size,
        // which a view has before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, qrCode.getWidth()), Math.max(1, qrCode.getHeight()),
                Bitmap.Config.ARGB_8888);
        qrCode.draw(new Canvas(bitmap));
        // The file goes under the app's own external pictures folder.
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), FILE_NAME);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            activity.showToastMessage("二维码已保存到" + file.getPath());
        } catch (IOException e) {
            // Only write errors are caught here, and the toast gives no reason.
            activity.showToastMessage("保存失败");
        }
    }
}
