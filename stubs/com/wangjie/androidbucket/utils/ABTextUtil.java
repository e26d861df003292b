// Stand-in for AndroidBucket's ABTextUtil (outside library, no registry serves it): the
// emptiness checks the tree calls.
package com.wangjie.androidbucket.utils;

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
}
