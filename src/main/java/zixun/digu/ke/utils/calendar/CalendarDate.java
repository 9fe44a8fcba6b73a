/*
 * Holds a wall-clock date as plain year, month, day, hour and minute fields, and keeps them
 * consistent through normalize, which each setter and constructor with arguments calls after
 * writing the fields. normalize carries out-of-range months, minutes, hours and days into the next
 * larger unit, then derives yearDay and weekDay. The week calculations, day differences and
 * festival lookup all read those derived values. Conversions to and from Calendar, Date and epoch
 * millis go through a Calendar built in the zone named by the timezone field. The fields are
 * public, so code that writes them directly must call normalize before relying on yearDay or
 * weekDay.
 */
package zixun.digu.ke.utils.calendar;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 日历日期, 以年, 月, 日, 时, 分表示时间, 并负责在必要时对各字段进行规范化.
 */
public class CalendarDate implements Serializable, Cloneable, Comparable<CalendarDate> {
    /**
     * 数字星期日;
     */
    public static final int SUNDAY = 0;
    /**
     * 数字星期一;
     */
    public static final int MONDAY = 1;
    /**
     * 数字星期二;
     */
    public static final int TUESDAY = 2;
    /**
     * 数字星期三;
     */
    public static final int WEDNESDAY = 3;
    /**
     * 数字星期四;
     */
    public static final int THURSDAY = 4;
    /**
     * 数字星期五;
     */
    public static final int FRIDAY = 5;
    /**
     * 数字星期六;
     */
    public static final int SATURDAY = 6;
    /**
     * 数字一月份;
     */
    public static final int JANUARY = 1;
    /**
     * 数字二月份;
     */
    public static final int FEBRUARY = 2;
    /**
     * 数字三月份;
     */
    public static final int MARCH = 3;
    /**
     * 数字四月份;
     */
    public static final int APRIL = 4;
    /**
     * 数字五月份;
     */
    public static final int MAY = 5;
    /**
     * 数字六月份;
     */
    public static final int JUNE = 6;
    /**
     * 数字七月份;
     */
    public static final int JULY = 7;
    /**
     * 数字八月份;
     */
    public static final int AUGUST = 8;
    /**
     * 数字九月份;
     */
    public static final int SEPTEMBER = 9;
    /**
     * 数字十月份;
     */
    public static final int OCTOBER = 10;
    /**
     * 数字十一月;
     */
    public static final int NOVEMBER = 11;
    /**
     * 数字十二月;
     */
    public static final int DECEMBER = 12;
    /**
     * 一周中有多少天;
     */
    public static final int DAYS_PER_WEEK = 7;
    /**
     * 一天中有多少小时;
     */
    public static final int HOURS_PER_DAY = 24;
    /**
     * 一小时中有多少分钟;
     */
    public static final int MINUTES_PER_HOUR = 60;
    /**
     * 一天中有多少分钟;
     */
    public static final int MINUTES_PER_DAY = MINUTES_PER_HOUR * HOURS_PER_DAY;
    /**
     * 一周中有多少分钟;
     */
    public static final int MINUTES_PER_WEEK = MINUTES_PER_DAY * DAYS_PER_WEEK;

    /**
     * 星期的字符串表示;
     */
    public static final String[] WEEKDAYS_STRING = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六",};
    /**
     * 英文月份的缩写;
     */
    public static final String[] MONTH_ENGLISH_ABBREVIATION = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec",};
    /**
     * 星期的简写字符串;
     */
    public static final List<String> WEEKDAYS_SHORT_STRING = Collections.unmodifiableList(
            Arrays.asList("SU", "MO", "TU", "WE", "TH", "FR", "SA"));

    /**
     * 每个月的天数(2月取28天);
     */
    private static int[] daysInMonth = {0, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
    /**
     * 中文中星期的字符串表示;
     */
    private static String[] chineseWeekDays = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * 小时;
     */
    public int hour;
    /**
     * 最大年份;
     */
    public int maxYear = 2200;
    /**
     * 最小年份;
     */
    public int minYear = 1900;
    /**
     * 时区, 定义见 {@link java.util.TimeZone#getTimeZone(String)} 方法;
     */
    public String timezone = null;
    /**
     * 星期中的第一天, 值 0 表示星期日;
     */
    public int firstDayOfWeek = SUNDAY;
    /**
     * 一年或一个月的第一周最少包含的天数;
     */
    public int minimalDaysInFirstWeek = 1;
    /**
     * 年;
     */
    public int year;
    /**
     * 月, 取值 1-12;
     */
    public int month;
    /**
     * 当月中的第几天;
     */
    public int monthDay;
    /**
     * 每年的第几天, 即day of year;
     */
    public int yearDay;
    /**
     * 星期几, 取值 0-6, 值 0 表示 SUNDAY;
     */
    public int weekDay;

    /**
     * 分钟;
     */
    public int minute;

    /**
     * 无参数的构造方法;
     */
    public CalendarDate() {
    }

    /**
     * @param yyyy 年
     * @param mm   月
     * @param dd   日
     */
    public CalendarDate(int yyyy, int mm, int dd) {
        set(yyyy, mm, dd);
    }

    /**
     * @param yyyy   年
     * @param mm     月
     * @param dd     日
     * @param hour   时
     * @param minute 分
     */
    public CalendarDate(int yyyy, int mm, int dd, int hour, int minute) {
        set(yyyy, mm, dd, hour, minute);
    }

    /**
     * 将当前的日历日期设置为年, 月, 日分别为 yyyy, mm和dd的形式;
     *
     * @param yyyy 年的表示, 数字形式;
     * @param mm   月的表示, 数字形式;
     * @param dd   日的表示, 数字形式;
     * @return 本对象
     */
    public CalendarDate set(int yyyy, int mm, int dd) {
        // All three fields are written first and then normalized together, so an overflowing day
        // is accepted: 2023-12-32 becomes 2024-01-01.
        year = yyyy;
        month = mm;
        monthDay = dd;
        normalize();
        return this;
    }

    /**
     * @param yyyy   年
     * @param mm     月
     * @param dd     日
     * @param hour   时
     * @param minute 分
     * @return 本对象
     */
    public CalendarDate set(int yyyy, int mm, int dd, int hour, int minute) {
        year = yyyy;
        month = mm;
        monthDay = dd;
        // Hour and minute may overflow too: set(2024, 1, 31, 23, 90) carries to minute 30 and hour
        // 24, then to hour 0 and day 32, ending on February 1 at 00:30.
        this.hour = hour;
        this.minute = minute;
        normalize();
        return this;
    }

    /**
     * @param calendar 日历对象
     * @return 本对象
     */
    public CalendarDate set(Calendar calendar) {
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, while this class uses 1-12, hence the +1.
        month = calendar.get(Calendar.MONTH) + 1;
        monthDay = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        normalize();
        return this;
    }

    /**
     * @param date 日期
     * @return 本对象
     */
    public CalendarDate set(Date date) {
        set(date.getTime());
        return this;
    }

    /**
     * 将时间戳毫秒表示的时间转换为 CalendarDate 类的参数形式;
     *
     * @param time 毫秒时间戳
     * @return 本对象
     */
    public CalendarDate set(long time) {
        // The calendar is created in this object's zone, so the same millis give different fields
        // for different timezone values.
        Calendar calendar = newCalendar();
        calendar.setTimeInMillis(time);
        set(calendar);
        return this;
    }

    /**
     * 由于本类中只有简单类型的字段, 因此采用浅度克隆即可;
     *
     * @return 克隆出的对象
     */
    @Override
    public CalendarDate clone() {
        try {
            return (CalendarDate) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 将本日历对象设置为当前时间;
     *
     * @return 本对象
     */
    public CalendarDate setToNow() {
        set(newCalendar());
        return this;
    }

    /**
     * 一个日期的格式化表示, 支持 %y %m %d %h %M %W %w;
     *
     * @param fmt 格式
     * @return 格式化后的字符串
     */
    public String format(String fmt) {
        // Placeholders are replaced in this fixed order. Only the first occurrence of each is
        // replaced, and numbers are padded to two digits, so toString gives for example
        // "2024-01-05 09:07".
        StringBuilder sb = new StringBuilder(fmt);
        replacePlaceholder(sb, "%y", year);
        replacePlaceholder(sb, "%m", month);
        replacePlaceholder(sb, "%d", monthDay);
        replacePlaceholder(sb, "%h", hour);
        replacePlaceholder(sb, "%M", minute);
        replacePlaceholder(sb, "%W", getWeekOfYear());
        // weekDay indexes chineseWeekDays directly, so it must be in 0..6, which is what normalize
        // yields when getDaysSince1900 is non-negative.
        replaceToken(sb, "%w", chineseWeekDays[weekDay]);
        return sb.toString();
    }

    /**
     * 将本日历对象校正到有效的范围之内, 并计算 yearDay 和 weekDay;
     *
     * @return 本对象
     */
    public CalendarDate normalize() {
        if ((month < 1) || (month > 12)) {
            // Java division truncates toward zero, so months below 1 need the correction below.
            // Month 0 gives deltaYear 0 and deltaMonth -1, which becomes 11 with one year
            // borrowed, i.e. December of the previous year. Month 14 gives one year forward and
            // February.
            int deltaYear = (month - 1) / 12;
            //deltaYear 是相差的整数的年
            year += deltaYear;
            int deltaMonth = (month - 1) % 12;
            if (deltaMonth < 0) {
                deltaMonth += 12;
                year--;
            }
            month = 1 + deltaMonth;
        }

        // Minutes carry into hours the same way: minute -5 leaves hour unchanged by the division
        // and a remainder of -5, then borrows one hour, giving minute 55.
        if ((minute < 0) || (minute >= MINUTES_PER_HOUR)) {
            hour += minute / MINUTES_PER_HOUR;
            minute %= MINUTES_PER_HOUR;
            if (minute < 0) {
                hour--;
                minute += MINUTES_PER_HOUR;
            }

        }

        // Hours carry into monthDay, which may then be out of range; the day loops below resolve
        // that, so this step must run before them.
        if ((hour < 0) || (hour >= HOURS_PER_DAY)) {
            monthDay += hour / HOURS_PER_DAY;
            hour %= HOURS_PER_DAY;
            if (hour < 0) {
                monthDay--;
                hour += HOURS_PER_DAY;
            }
        }

        // month is already 1-12 here, so daysInMonth can be indexed. While monthDay exceeds the
        // month's length, whole months are subtracted, rolling into January of the next year;
        // February 30 in a non-leap year becomes March 2.
        for (; ; ) {
            int maxMonthDay = daysInMonth[month];
            if ((month == 2) && isLeapYear(year)) {
                maxMonthDay++;
            }
            if (monthDay <= maxMonthDay) {
                break;
            }
            month++;
            if (month > 12) {
                month = 1;
                year++;
            }
            monthDay -= maxMonthDay;
        }
        // Zero or negative days borrow the previous month's length: March 0 becomes the last day
        // of February, 28 or 29 depending on the year.
        for (; monthDay <= 0; ) {
            month--;
            if (month < 1) {
                month = 12;
                year--;
            }
            int maxMonthDay = daysInMonth[month];
            if ((month == 2) && isLeapYear(year)) {
                maxMonthDay++;
            }
            monthDay += maxMonthDay;
        }
        // yearDay is monthDay plus the lengths of all earlier months, plus one for February in
        // leap years: March 1 in a leap year gives 1 + 31 + 29 = 61.
        yearDay = monthDay;
        for (int m = month - 1; m >= 1; m--) {
            yearDay += daysInMonth[m];
            if ((m == 2) && isLeapYear(year)) {
                yearDay++;
            }
        }
        // 1900-1-1是星期一;
        weekDay = (getDaysSince1900() + 1) % 7;
        return this;
    }

    /**
     * 计算该日期是当前年的第几周;
     *
     * @return 周数
     */
    public int getWeekOfYear() {
        // n starts as the yearDay of this week's first day; weekDay minus firstDayOfWeek, wrapped
        // into 0..6, is how many days back that day lies.
        int n = yearDay;
        int i = weekDay - firstDayOfWeek;
        if (i < 0) {
            i += DAYS_PER_WEEK;
        }
        n -= i;
        // The two wrapped subtractions add an offset derived from minimalDaysInFirstWeek, which is
        // 6 with the defaults (Sunday, 1). Trace: a Monday on yearDay 1 gives i = 1 and n = 0,
        // then n = 6 and week (6 - 1) / 7 + 1 = 1. The following Sunday, yearDay 7, gives n = 7 +
        // 6 = 13 and week 2.
        i = firstDayOfWeek - minimalDaysInFirstWeek;
        if (i < 0) {
            i += DAYS_PER_WEEK;
        }
        i -= firstDayOfWeek;
        if (i < 0) {
            i += DAYS_PER_WEEK;
        }
        n += i;
        // A week that starts in the previous year is measured with that year's length, and one
        // running past this year's end is counted into the next year, so days near the boundaries
        // report a week number of the adjacent year.
        if (n < 1) {
            n += getMaxYearDay(year - 1);
        } else {
            int maxYearDay = getMaxYearDay(year);
            if (n > maxYearDay) {
                n -= maxYearDay;
            }
        }
        return ((n - 1) / 7) + 1;
    }

    /**
     * 计算该日期是当前月的第几周;
     *
     * @return 周数
     */
    public int getWeekOfMonth() {
        // Same computation as getWeekOfYear, but over monthDay. A week starting in the previous
        // month is measured with that month's length, with January borrowing from December of the
        // prior year; there is no wrap past the month's end.
        int n = monthDay;
        int i = weekDay - firstDayOfWeek;
        if (i < 0) {
            i += DAYS_PER_WEEK;
        }
        n -= i;
        i = firstDayOfWeek - minimalDaysInFirstWeek;
        if (i < 0) {
            i += DAYS_PER_WEEK;
        }
        i -= firstDayOfWeek;
        if (i < 0) {
            i += DAYS_PER_WEEK;
        }
        n += i;
        if (n < 1) {
            int m = month - 1;
            int y = year;
            if (m == 0) {
                m = 12;
                y--;
            }
            n += getMaxMonthDay(y, m);
        }
        return ((n - 1) / 7) + 1;
    }

    /**
     * 比较两个日期大小时的顺序为: 年, 月, 日, 时, 分;
     *
     * @param arg0 另一个日期
     * @return 比较结果
     */
    @Override
    public int compareTo(CalendarDate arg0) {
        // Plain field subtraction, so the sign, not the size, gives the order, and it is only
        // meaningful for normalized objects. timezone and firstDayOfWeek play no part.
        int n = year - arg0.year;
        if (n == 0) {
            n = month - arg0.month;
            if (n == 0) {
                n = monthDay - arg0.monthDay;
                if (n == 0) {
                    n = hour - arg0.hour;
                    if (n == 0) {
                        n = minute - arg0.minute;
                    }
                }
            }
        }
        return n;
    }

    /**
     * @param date 另一个日期
     * @return 当前日期是否在 date 之前;
     */
    public boolean isBefore(CalendarDate date) {
        return compareTo(date) < 0;
    }

    /**
     * @param date 另一个日期
     * @return 当前日期是否在 date 之后;
     */
    public boolean isAfter(CalendarDate date) {
        return compareTo(date) > 0;
    }

    /**
     * 由年, 月, 日, 时, 分计算该日期对象的哈希值;
     *
     * @return 哈希值
     */
    @Override
    public int hashCode() {
        // Mixes the same five fields that equals compares, using their ranges as multipliers, so
        // equal objects get equal hashes.
        int hashcode = year;
        hashcode = hashcode * 12 + month;
        hashcode = hashcode * 31 + monthDay;
        hashcode = hashcode * 24 + hour;
        hashcode = hashcode * 60 + minute;
        return hashcode;
    }

    /**
     * 日期的相等即年, 月, 日, 时, 分五个字段的完全相等;
     *
     * @param o 另一个对象
     * @return 这两个时间表示的是同一个时刻
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof CalendarDate) {
            CalendarDate d = (CalendarDate) o;
            // Derived fields, timezone and firstDayOfWeek are not compared.
            return (year == d.year) && (month == d.month) && (monthDay == d.monthDay)
                    && (hour == d.hour) && (minute == d.minute);
        }
        return false;
    }

    /**
     * @return 本星期的第一天
     */
    public CalendarDate weekStart() {
        // deltaDays is the number of days since the week's first day. monthDay - deltaDays may be
        // zero or negative, and the constructor's normalize moves it into the previous month. The
        // result has zero hour and minute and the default timezone and firstDayOfWeek, not this
        // object's.
        int deltaDays = weekDay - firstDayOfWeek;
        if (deltaDays < 0) {
            deltaDays += DAYS_PER_WEEK;
        }
        return new CalendarDate(year, month, monthDay - deltaDays);
    }

    /**
     * @return 本星期的最后一天
     */
    public CalendarDate weekEnd() {
        int deltaDays = weekDay - firstDayOfWeek;
        if (deltaDays < 0) {
            deltaDays += DAYS_PER_WEEK;
        }
        // Six days after weekStart; a day past the month's end rolls into the next month through
        // normalize.
        return new CalendarDate(year, month, monthDay - deltaDays + DAYS_PER_WEEK - 1);
    }

    /**
     * @return 下星期的第一天
     */
    public CalendarDate nextWeekStart() {
        int deltaDays = weekDay - firstDayOfWeek;
        if (deltaDays < 0) {
            deltaDays += DAYS_PER_WEEK;
        }
        // Seven days after weekStart, with the same rollover through normalize.
        return new CalendarDate(year, month, monthDay - deltaDays + DAYS_PER_WEEK);
    }

    /**
     * @return 本月的第一天
     */
    public CalendarDate monthStart() {
        return new CalendarDate(year, month, 1);
    }

    /**
     * @return 下月的第一天
     */
    public CalendarDate nextMonthStart() {
        // month + 1 may be 13, which normalize turns into January of the next year.
        return new CalendarDate(year, month + 1, 1);
    }

    /**
     * @return 本年的第一天
     */
    public CalendarDate yearStart() {
        return new CalendarDate(year, 1, 1);
    }

    /**
     * @return 下一年的第一天
     */
    public CalendarDate nextYearStart() {
        return new CalendarDate(year + 1, 1, 1);
    }

    /**
     * @return 自 1900 年初至此经历的天数
     */
    public int getDaysSince1900() {
        int n = year - 1900;
        // Counts 365 days per full year since 1900, plus one per leap year before this one; (n -
        // 1) / 4 leaves out 1900, which is not a leap year. For 1905, n = 5 gives 5 * 365 + 1. For
        // 1900-01-01 the result is 0, and normalize's (0 + 1) % 7 = 1 makes it a Monday.
        n = n * 365 + (n - 1) / 4;
        // 2100 年不是闰年;
        if (year > 2100) {
            n--;
        }
        n += yearDay - 1;
        return n;
    }

    /**
     * @param m 另一个日期
     * @return 相差的月数
     */
    public int getMonths(CalendarDate m) {
        // Month difference that ignores days: January 31 against December 1 of the previous year
        // gives 1.
        return year * 12 + month - (m.year * 12 + m.month);
    }

    /**
     * @param m 另一个日期
     * @return 相差的天数
     */
    public int getDays(CalendarDate m) {
        // Same-year pairs use yearDay directly; otherwise both dates are measured from 1900, so
        // leap days in between are counted. Positive when this date is later.
        if (year != m.year) {
            return getDaysSince1900() - m.getDaysSince1900();
        } else {
            return yearDay - m.yearDay;
        }
    }

    /**
     * 表示 m 到当前日期相差的分钟数;
     *
     * @param m 另一个日期
     * @return 相差的分钟数
     */
    public int getMinutes(CalendarDate m) {
        // The day difference converted to minutes, then corrected by the hour and minute
        // differences. One day apart at 01:00 against 23:00 gives 1440 - 1320 = 120.
        return getDays(m) * MINUTES_PER_DAY + (hour - m.hour) * MINUTES_PER_HOUR + minute - m.minute;
    }

    /**
     * @param year 给定的某年
     * @return 这一年是否是闰年;
     */
    public static boolean isLeapYear(int year) {
        // Gregorian rule: divisible by 4, but not by 100 unless also by 400; 2000 is a leap year
        // and 1900 is not.
        return (year % 4 == 0) && (((year % 400 == 0) || (year % 100 != 0)));
    }

    /**
     * 表示给定的一年中的第某月有多少天;
     *
     * @param year  某特定的年
     * @param month 某特定的月
     * @return 该年的这个月有多少天
     */
    public static int getMaxMonthDay(int year, int month) {
        if ((month == 2) && isLeapYear(year)) {
            return 29;
        }
        // daysInMonth starts with a 0 entry so it can be indexed by a 1-12 month directly.
        return daysInMonth[month];
    }

    /**
     * @param year 某特定的年
     * @return 该年有多少天
     */
    public static int getMaxYearDay(int year) {
        return isLeapYear(year) ? 366 : 365;
    }

    /**
     * 获得当前日历日期的星期;
     *
     * @return 0 表示 SUNDAY
     */
    public int getWeekDay() {
        return weekDay;
    }

    /**
     * 母亲节为五月第二个星期日, 父亲节为六月第三个星期日, 感恩节为十一月第四个星期四;
     *
     * @return 节日, 若无则返回 null;
     */
    public String getFestival() {
        String entryName = null;
        // Packs month and day into one number, e.g. May 10 becomes 510, so each case is one fixed
        // date. Moving holidays list the seven days their weekday can fall on (the second Sunday
        // of May is always May 8-14) and then check weekDay.
        int entry = month * 100 + monthDay;
        switch (entry) {
            case 101:
                entryName = "元旦";
                break;
            case 214:
                entryName = "情人节";
                break;
            case 308:
                entryName = "妇女节";
                break;
            case 401:
                entryName = "愚人节";
                break;
            case 508:
            case 509:
            case 510:
            case 511:
            case 512:
            case 513:
            case 514:
                if (weekDay == SUNDAY) {
                    entryName = "母亲节";
                }
                break;
            case 501:
                entryName = "劳动节";
                break;
            case 504:
                entryName = "青年节";
                break;
            case 601:
                entryName = "儿童节";
                break;
            case 615:
            case 616:
            case 617:
            case 618:
            case 619:
            case 620:
            case 621:
                if (weekDay == SUNDAY) {
                    entryName = "父亲节";
                }
                break;
            case 801:
                entryName = "建军节";
                break;
            case 1001:
                entryName = "国庆节";
                break;
            case 1031:
                entryName = "万圣节";
                break;
            case 1225:
                entryName = "圣诞节";
                break;
            case 1122:
            case 1123:
            case 1124:
            case 1125:
            case 1126:
            case 1127:
            case 1128:
                if (weekDay == THURSDAY) {
                    entryName = "感恩节";
                }
                break;
            default:
                entryName = null;
        }
        return entryName;
    }

    /**
     * @return 下一个节日
     */
    public CalendarDate getNextFestival() {
        // Works on a clone, so this object is unchanged. The first day tested is the next day, so
        // a festival on this date itself is not returned; fixed dates such as 101 end the loop
        // within a year.
        CalendarDate next = clone();
        do {
            next.monthDay++;
            next.normalize();
        } while (next.getFestival() == null);
        return next;
    }

    /**
     * @return 节气名(中文), 无则返回 null;
     */
    public String getJieQi() {
        return LunarCalendar.getSolarTerm(year, month, monthDay);
    }

    /**
     * @return 下一个节气
     */
    public CalendarDate getNextJieQi() {
        // Same stepping as getNextFestival, stopping at the first later day for which getJieQi
        // returns a name.
        CalendarDate next = clone();
        do {
            next.monthDay++;
            next.normalize();
        } while (next.getJieQi() == null);
        return next;
    }

    /**
     * @return 这个日历日期的文本格式
     */
    @Override
    public String toString() {
        return format("%y-%m-%d %h:%M");
    }

    /**
     * @param sb    StringBuilder 表示的可变字符串
     * @param ph    要被替换掉的占位符
     * @param value 替换成的数值, 格式化为两位
     */
    private void replacePlaceholder(StringBuilder sb, String ph, int value) {
        // Padding happens before substitution, so %y for a four-digit year is inserted unchanged.
        String s = padTwoDigits(value);
        replaceToken(sb, ph, s);
    }

    /**
     * 替换第一次出现的占位符;
     *
     * @param sb  StringBuilder 表示的可变字符串
     * @param ph  要被替换掉的占位符
     * @param str 要替换成的字符串
     */
    private void replaceToken(StringBuilder sb, String ph, String str) {
        // Only the first occurrence is replaced; if the placeholder is absent, sb is left as it
        // is.
        int index = sb.indexOf(ph);
        if (index < 0) {
            return;
        }
        sb.replace(index, index + ph.length(), str);
    }

    /**
     * 将小于 10 的数字补零为两位;
     *
     * @param n 整数
     * @return 字符串表示
     */
    private String padTwoDigits(int n) {
        StringBuilder sb = new StringBuilder();
        // Values below 10 get a single leading zero, e.g. 7 becomes "07"; larger values are
        // appended as they are.
        if (n < 10) {
            sb.append(0);
        }
        sb.append(n);
        return sb.toString();
    }

    /**
     * 未设置时区时使用默认时区;
     *
     * @return 表示日期的 timezone 字段的时区对象 TimeZone
     */
    private TimeZone getZone() {
        // TimeZone.getTimeZone returns GMT for an id it does not recognize rather than failing.
        return (timezone == null) ? TimeZone.getDefault() : TimeZone.getTimeZone(timezone);
    }

    /**
     * @return 使用本对象时区的当前时间的日历对象
     */
    private Calendar newCalendar() {
        // Calendar.getInstance holds the current time; changing the zone afterwards keeps that
        // instant and recomputes its fields in the new zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(getZone());
        return calendar;
    }

    /**
     * @return 与本日期一致的日历对象
     */
    public Calendar toCalendar() {
        Calendar calendar = newCalendar();
        // Month goes back to Calendar's zero-based form. Milliseconds are cleared separately
        // because this set call leaves the value taken from getInstance in place.
        calendar.set(year, month - 1, monthDay, hour, minute, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * @return 与本日期一致的 Date 对象
     */
    public Date toDate() {
        // The fields are read as wall-clock time in this object's zone, so the same fields give
        // different instants for different timezone values.
        return toCalendar().getTime();
    }
}
