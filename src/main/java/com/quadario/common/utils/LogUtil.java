/*
 * Writes log lines at debug, info or error level under the app's one tag.
 */
package com.quadario.common.utils;

import android.util.Log;

/**
 * The app's log, under one tag.
 */
public final class LogUtil {

    public static final String TAG = "zixun";

    private LogUtil() {
    }

    public static void d(String msg) {
        // String.valueOf turns a null message into the text null instead of handing null to Log.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
