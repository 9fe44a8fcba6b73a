/*
 * Marks up text for display.
 */
package com.quadario.common.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text helpers.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** The text with every occurrence of keyword drawn in color. */
    public static CharSequence matcherSearchTitle(int color, String text, String keyword) {
        SpannableString spannable = new SpannableString(text);
        if (TextUtils.isEmpty(keyword)) return spannable;
        // Pattern.quote makes the keyword match literally, so a.b matches only a.b; matching is
        // case-sensitive and never overlaps.
        Matcher matcher = Pattern.compile(Pattern.quote(keyword)).matcher(text);
        while (matcher.find()) {
            // A new span for each match, since one span object covers only one range: abcabc
            // searched for bc gets spans from 1 to 3 and from 4 to 6.
            spannable.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
