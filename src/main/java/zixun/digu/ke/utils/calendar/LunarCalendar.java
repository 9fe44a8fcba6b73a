/*
 * Only the two terms of the given month are checked: each one's day is computed from the year and
 * its C value and compared with monthDay. Entry i of each C table belongs to SOLAR_TERMS[i].
 */
package zixun.digu.ke.utils.calendar;

/**
 * 农历相关的计算; 目前只有二十四节气.
 */
public final class LunarCalendar {
    /**
     * 二十四节气, 从一月的小寒起, 每月两个.
     */
    private static final String[] SOLAR_TERMS = {
            "小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至",
            "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至"};
    /**
     * 通式 [Y*D+C]-L 中 20 世纪 (1901-2000) 的 C 值, 顺序同 SOLAR_TERMS.
     */
    private static final double[] C_20TH = {
            6.11, 20.84, 4.6295, 19.4599, 6.3826, 21.4155, 5.59, 20.888, 6.318, 21.86, 6.5, 22.2,
            7.928, 23.65, 8.35, 23.95, 8.44, 23.822, 9.098, 24.218, 8.218, 23.08, 7.9, 22.6};
    /**
     * 21 世纪 (2001-2100) 的 C 值.
     */
    private static final double[] C_21ST = {
            5.4055, 20.12, 3.87, 18.73, 5.63, 20.646, 4.81, 20.1, 5.52, 21.04, 5.678, 21.37,
            7.108, 22.83, 7.5, 23.13, 7.646, 23.042, 8.318, 23.438, 7.438, 22.36, 7.18, 21.94};
    private static final double D = 0.2422;

    private LunarCalendar() {
    }

    /**
     * 公历日期上的节气名, 无则返回 null. 用通式 [Y*D+C]-L 算出节气所在的日 (Y 为年份后两位,
     * L 为闰年数, 一二月的节气 L 取 [(Y-1)/4]); 1901-2100 年之外沿用 21 世纪的 C 值, 个别年份会差一天.
     *
     * @param year     年
     * @param month    月, 取值 1-12
     * @param monthDay 日
     */
    public static String getSolarTerm(int year, int month, int monthDay) {
        if (month < 1 || month > 12) {
            return null;
        }
        boolean twentieth = year > 1900 && year <= 2000;
        // Years of the 20th century count from 1900; every other year uses its last two digits,
        // and one ending in 00 outside that range counts as 100.
        int y = twentieth ? year - 1900 : year % 100;
        if (y == 0 && !twentieth) {
            y = 100;
        }
        double[] c = twentieth ? C_20TH : C_21ST;
        for (int i = (month - 1) * 2; i < month * 2; i++) {
            // January and February count leap days only up to year y - 1, since a leap day of year
            // y comes after them. Example with y = 19 and the 21st-century table: March's first
            // term gives floor(19 * 0.2422 + 5.63) - 4 = floor(10.2318) - 4 = 6.
            int leapYears = month <= 2 ? (y - 1) / 4 : y / 4;
            int day = (int) Math.floor(y * D + c[i]) - leapYears;
            if (day == monthDay) {
                return SOLAR_TERMS[i];
            }
        }
        return null;
    }
}
