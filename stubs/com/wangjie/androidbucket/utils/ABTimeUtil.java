// Stand-in for AndroidBucket's ABTimeUtil (outside library, no registry serves it): the one
// member the log files use.
package com.wangjie.androidbucket.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ABTimeUtil {

    /** The time formatted with the pattern, in this device's time zone. */
    public static String millisToStringDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }
}
