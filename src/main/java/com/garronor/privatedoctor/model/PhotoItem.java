/*
 * The file is fixed at construction; the bitmap starts null and stays so until setBitmap is
 * called, so readers must allow for a missing thumbnail.
 */
package com.garronor.privatedoctor.model;

import android.graphics.Bitmap;

import java.io.File;

/**
 * A photo file and, once decoded, its thumbnail.
 */
public class PhotoItem {

    private final File source;
    private Bitmap bitmap;

    public PhotoItem(File source) {
        this.source = source;
    }

    public File getSource() {
        return source;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
