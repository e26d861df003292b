/*
 * Date helpers that work on millisecond differences with fixed units: 365-day years and 30-day
 * months from getMonths. getAge turns an elapsed span into a Chinese age string. The format and
 * parse helpers create a new SimpleDateFormat in Locale.CHINA on each call, so no formatter is
 * shared between threads. The ONE_* constants are exposed through simple getters.
 */
package com.landelin.hippo.utils.string;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类
 */
public class TimeUtils {

    private static final String TAG = "TimeUtils";

    private static final long ONE_SECOND = 1000L;
    private static final long ONE_MINUTE = 60000L;
    private static final long ONE_HOUR = 3600000L;
    /**
     * Long constants keep products such as 2 * 365 * ONE_DAY in long arithmetic without int
     * overflow.
     */
    private static final long ONE_DAY = 86400000L;

    /**
     * 获取年龄字符串
     */
    public static String getAge(long curTimeMillis, Long birthUserTimeMillis) {

        // A missing birth time reads as "0岁".
        if (birthUserTimeMillis == null) {
            return "0岁";
        }

        long passedTimeMillis = curTimeMillis - birthUserTimeMillis;
        // Spans of 730 days or more give whole 365-day years. Spans of 720 to 729 days add 10 days
        // before dividing, so 725 days gives 735 / 365 = 2 years.
        if (passedTimeMillis >= 2 * 365 * ONE_DAY) {
            return passedTimeMillis / (ONE_DAY * 365) + "岁";
        } else if (passedTimeMillis >= 720 * ONE_DAY) {
            // 不足两年但差不到10天时，按两岁计算
            return (passedTimeMillis + 10 * ONE_DAY) / (ONE_DAY * 365) + "岁";
        } else if (getDays(passedTimeMillis) >= 60) {
            // Spans of 60 days or more use 30-day months plus leftover days: 75 days gives
            // "2个月15天", while 90 days has no remainder and gives "3个月".
            if (getDays(passedTimeMillis % getMonths()) == 0) {
                return (passedTimeMillis / getMonths()) + "个月";
            }
            return passedTimeMillis / getMonths() + "个月"
                    + getDays(passedTimeMillis % getMonths()) + "天";
        } else if (getDays(passedTimeMillis) >= 30) {
            return getDays(passedTimeMillis) + "天";
        } else {
            // Spans under 30 days count the current day, so 0 ms gives "1天". A birth one day in
            // the future gives -1 + 1 = "0天".
            return getDays(passedTimeMillis) + 1 + "天";
        }

    }

    /**
     * 转换时间到中文格式的日期字符串
     */
    public static String getChineseDate(long time) {
        // Formats in the default time zone as year, zero-padded month and day, each followed by
        // its Chinese unit char.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        return simpleDateFormat.format(new Date(time));
    }

    /**
     * 获取两个时间之间的天数（含首尾），start晚于end时返回0
     */
    private static int getDays(Date start, Date end) {

        int days = 0;

        Calendar calendar = null;

        calendar = Calendar.getInstance();

        // Counts days inclusively by stepping start forward one day at a time, so equal dates give
        // 1. Start after end gives 0. Cost grows linearly with the span.
        while (start.before(end) || start.equals(end)) {

            //add one day
            days++;
            calendar.setTime(start);
            calendar.add(Calendar.DATE, 1);
            start = calendar.getTime();

        }
        return days;
    }

    /**
     * 毫秒数转换为天数
     */
    private static long getDays(long offsetTimeMillis) {

        return offsetTimeMillis / ONE_DAY;
    }

    /**
     * 按月份的天数计算：
     * 1、3、5、7、8、10、12月为31天
     * 4、6、9、11月为30天
     * 2月闰年为29天，平年为28天
     * 其他月份返回0
     */
    private static int getDaysInOneMonth(int year, int month1, int month, int month2) {
        // Returns the month's length minus month1 plus month2; with both at 0 it is the plain
        // length. February uses the Gregorian leap rule, so a year divisible by 100 but not by 400
        // gets 28. A month outside 1 to 12 gives 0 whatever the offsets.
        int days = 0;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31 - month1 + month2;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                days = 30 - month1 + month2;
                break;
            case 2:
                if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0))
                    days = 29 - month1 + month2;
                else
                    days = 28 - month1 + month2;
                break;
        }
        return days;
    }

    public static String getFormatDate(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return simpleDateFormat.format(new Date(time));
    }

    public static String getFormatDate(long time, String pattern) {
        // An invalid pattern makes the SimpleDateFormat constructor throw
        // IllegalArgumentException.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.CHINA);
        return simpleDateFormat.format(new Date(time));
    }

    public static long getMillis(String date) {
        // Null or empty input means "now". Unparsable text returns 0 after printing the stack
        // trace. Parsing is lenient and reads from the start, so out-of-range fields roll over and
        // trailing text is ignored. The result is midnight in the default time zone.
        if (date == null || date.length() == 0) return System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            Date d = sdf.parse(date);
            return d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取一个月（按30天计）的毫秒数
     */
    private static long getMonths() {
        // A fixed 30-day month; getAge's month and day split depends on it.
        return ONE_DAY * 30;
    }

    public static long getOneDay() {
        return ONE_DAY;
    }

    public static long getOneHour() {
        return ONE_HOUR;
    }

    public static long getOneMinute() {
        return ONE_MINUTE;
    }

    public static long getOneSecond() {
        return ONE_SECOND;
    }

}
