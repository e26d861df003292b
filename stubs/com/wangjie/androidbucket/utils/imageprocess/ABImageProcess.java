// Stand-in for AndroidBucket's ABImageProcess (outside library, no registry serves it): the image
// helpers the tree calls.
package com.wangjie.androidbucket.utils.imageprocess;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

public class ABImageProcess {

    private ABImageProcess() {
    }

    /** The drawable resource, bounded to a size x size square (for an ImageSpan). */
    public static Drawable getResourceDrawableBounded(Context context, int resId, int size) {
        Drawable drawable = context.getResources().getDrawable(resId);
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }

    /** The image file decoded at the largest power-of-two reduction still covering width x height. */
    public static Bitmap getSmallBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
