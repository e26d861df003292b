package com.garronor.privatedoctor.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Date texts of the schedule screens.
 */
public class DateFormats {

    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    /** Parts of a day as ClinicPlan.partOfDay numbers them (0 morning, 1 afternoon). */
    private static final String[] TIME_TYPES = {"上午", "下午", "晚上"};

    /** The day of the week of the instant, Calendar.SUNDAY (1) to SATURDAY (7). */
    public static int toDay(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    public static String formatDay(int dayOfWeek) {
        return WEEK_DAYS[(dayOfWeek - 1) % 7];
    }

    public static String timeTypeName(int timeType) {
        return timeType >= 0 && timeType < TIME_TYPES.length ? TIME_TYPES[timeType] : "";
    }

    /** A follow-up gap in days, e.g. 14 gives "14天后". */
    public static String formatGap(int days) {
        return days + "天后";
    }
}
