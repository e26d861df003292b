package com.garronor.privatedoctor.helpful.preview;

import android.os.Parcelable;

/** A picture the preview screen can show, and what is known of its original. */
public interface Previewable2 extends Parcelable {

    String getUrl();

    String getOriginalUrl();

    boolean isOriginalAvailable();

    long getOriginalSize();

    int getWidth();

    int getHeight();
}
