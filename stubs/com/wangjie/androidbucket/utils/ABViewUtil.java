// Stand-in for AndroidBucket's ABViewUtil (outside library, no registry serves it): the view
// helpers the tree calls (a row's child view, a child's measured size).
package com.wangjie.androidbucket.utils;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ABViewUtil {

    private ABViewUtil() {
    }

    /** The view under the given id in the cell or screen view. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T obtainView(View view, int id) {
        return (T) view.findViewById(id);
    }

    public static void setBackgroundDrawable(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    /** The view's width as it measures unbounded. */
    public static int getViewMeasuredWidth(View view) {
        measure(view);
        return view.getMeasuredWidth();
    }

    public static int getViewMeasuredHeight(View view) {
        measure(view);
        return view.getMeasuredHeight();
    }

    private static void measure(View view) {
        int unbounded = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unbounded, unbounded);
    }
}
