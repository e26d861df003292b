package com.garronor.privatedoctor.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Decodes image files, scaled down, and frees what it decoded on recycle.
 */
public class ImageLoader {

    private final List<Bitmap> bitmaps = new ArrayList<>();

    /** The file's image, decoded at 1/sampleSize of its width and height; null if it isn't one. */
    public Bitmap loadBitmap(File file, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap != null) {
            bitmaps.add(bitmap);
        }
        return bitmap;
    }

    public void recycle() {
        for (Bitmap bitmap : bitmaps) {
            bitmap.recycle();
        }
        bitmaps.clear();
    }
}
