/*
 * Builds CalendarDate objects preconfigured from CalendarSettings, and holds regex patterns and a
 * formatter for date and time text.
 */
package zixun.digu.ke.utils.calendar;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Pattern;

public class DateFactory {
    /**
     * yyyy-mm-dd 或 yyyy-mm-dd hh:mm 或 yyyy-mm-dd hh:mm:ss
     */
    private static final Pattern datePattern = Pattern.compile("(\\d+)-(\\d+)-(\\d+)(\\s+(\\d+):(\\d+)(:(\\d+))?)?");

    /**
     * hh:mm
     */
    private static final Pattern timePattern = Pattern.compile("(\\d+):(\\d+)");
    /**
     * SimpleDateFormat is not thread-safe, so this shared static instance needs external
     * synchronization if used from several threads.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    /**
     * 创建使用设置中的时区和每周第一天的 CalendarDate;
     */
    public static CalendarDate createDefault() {
        // The timezone id and first weekday are read from CalendarSettings at call time. The date
        // fields stay zero and are not normalized.
        CalendarDate date = new CalendarDate();
        date.timezone = CalendarSettings.getTimeZoneId();
        date.firstDayOfWeek = CalendarSettings.firstDayOfWeek;
        return date;
    }


}
