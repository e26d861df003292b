// Stand-in for AndroidBucket's ABViewUtil (outside library, no registry serves it): the view
// helpers the tree calls.
package com.wangjie.androidbucket.utils;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ABViewUtil {

    private ABViewUtil() {
    }

    public static void setBackgroundDrawable(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
