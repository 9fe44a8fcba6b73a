/*
 * Turns epoch milliseconds into text in the device's default time zone and locale.
 */
package com.quadario.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats times given in milliseconds since the epoch.
 */
public final class DateUtils {

    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm";

    private DateUtils() {
    }

    public static String formatTime(long millis, String pattern) {
        // A new formatter on each call, since SimpleDateFormat keeps state and is not safe to
        // share across threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** The time as yyyy-MM-dd HH:mm. */
    public static String LongFormatTime(long millis) {
        return formatTime(millis, DEFAULT_PATTERN);
    }

    /** Like LongFormatTime, for milliseconds written as text. */
    public static String Str2longFormatTime(String millis) {
        // Throws NumberFormatException when the text is not a whole number.
        return LongFormatTime(Long.parseLong(millis));
    }
}
