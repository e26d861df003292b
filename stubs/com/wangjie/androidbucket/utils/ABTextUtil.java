// Stand-in for AndroidBucket's ABTextUtil (outside library, no registry serves it): the
// emptiness checks and the dp conversion the tree calls.
package com.wangjie.androidbucket.utils;

import android.content.Context;

import java.util.Collection;

public class ABTextUtil {

    private ABTextUtil() {
    }

    /** True for null or a zero-length sequence. */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /** True for null or an empty collection. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** True for null or text of only whitespace. */
    public static boolean isBlank(CharSequence str) {
        return str == null || str.toString().trim().isEmpty();
    }

    /** Density-independent pixels to pixels, rounded. */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
