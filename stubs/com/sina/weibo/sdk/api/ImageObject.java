// Stand-in for the Sina Weibo share SDK (outside SDK, no registry serves it): an image part, as a bitmap or a file path.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject extends BaseMediaObject {
    public String imagePath;
    public Bitmap image;

    public void setImageObject(Bitmap bitmap) {
        image = bitmap;
    }
}
