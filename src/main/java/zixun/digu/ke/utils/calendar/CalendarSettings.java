/*
 * firstDayOfWeek is a mutable static that any caller may reassign; the zone id is read from the
 * device on every call, so a zone change shows at once.
 */
package zixun.digu.ke.utils.calendar;

import java.util.TimeZone;

/**
 * 日历设置: 新建日期使用的时区和每周第一天 (见 DateFactory.createDefault).
 */
public final class CalendarSettings {
    /**
     * 星期中的第一天, 取值同 CalendarDate.SUNDAY - CalendarDate.SATURDAY;
     */
    public static int firstDayOfWeek = CalendarDate.SUNDAY;

    private CalendarSettings() {
    }

    /**
     * @return 时区 ID, 即设备当前的时区, 例如 "Asia/Shanghai";
     */
    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }
}
