/*
 * Checks by its scheme whether text is a web URL.
 */
package com.quadario.common.utils;

import android.text.TextUtils;

/**
 * URL checks.
 */
public final class AppUtil2 {

    private AppUtil2() {
    }

    /** True for text that starts with http:// or https:// (any case). */
    public static boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;
        String lower = url.toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }
}
