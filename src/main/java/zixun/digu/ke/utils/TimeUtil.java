/*
 * Turns epoch milliseconds into display strings, some of them relative to now, always in the
 * device's default time zone. Each call builds its own SimpleDateFormat or Calendar, so no
 * formatter is shared between threads.
 */
package zixun.digu.ke.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats for the timestamps (milliseconds) and time strings the lists show.
 */
public final class TimeUtil {

    /**
     * Unit lengths in milliseconds; the L suffix makes the products long.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private TimeUtil() {
    }

    /**
     * "yyyy-MM-dd HH:mm", e.g. "2018-06-01 09:30".
     */
    public static String formatDateTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /**
     * How long ago: "刚刚" under a minute, then minutes, hours and days up to a week, after that
     * the date ("yyyy-MM-dd").
     */
    public static String formatRelativeTime(long millis) {
        // A time in the future gives a negative difference, which is under a minute and shows as
        // just now.
        long passed = System.currentTimeMillis() - millis;
        if (passed < MINUTE) return "刚刚";
        // Every unit rounds down: 119 seconds ago shows 1 minute, and 47 hours ago skips the hour
        // branch and shows 1 day.
        if (passed < HOUR) return passed / MINUTE + "分钟前";
        if (passed < DAY) return passed / HOUR + "小时前";
        if (passed < 7 * DAY) return passed / DAY + "天前";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /**
     * True when now lies in another half day (morning or afternoon of another date) than the given
     * time; a time before 1970, such as the -1 of a missing value, always counts as another.
     */
    public static boolean isDifferentHalfDay(long millis) {
        if (millis < 0) return true;
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Calendar now = Calendar.getInstance();
        // Day of year alone would match the same day in different years, so the year is compared
        // as well as the half of the day.
        return now.get(Calendar.YEAR) != then.get(Calendar.YEAR)
                || now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)
                || now.get(Calendar.AM_PM) != then.get(Calendar.AM_PM);
    }

    /**
     * Part of a "date time" string such as "2018-06-01 09:30:12": part 1 is the date, part 2 the
     * time. A string without a space is its own date part and has an empty time part.
     */
    public static String splitDateTime(String dateTime, int part) {
        if (dateTime == null) return "";
        int space = dateTime.indexOf(' ');
        if (space < 0) return part == 1 ? dateTime : "";
        return part == 1 ? dateTime.substring(0, space) : dateTime.substring(space + 1);
    }
}
