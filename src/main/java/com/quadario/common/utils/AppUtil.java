/*
 * Static helpers that read the app's own package info and manifest meta-data, copy text to the
 * clipboard, and do small numeric work. A failed package lookup returns a default instead of
 * throwing.
 */
package com.quadario.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.Random;

/**
 * Facts about the installed app, the clipboard, and small number helpers.
 */
public final class AppUtil {

    /** The manifest meta-data that names the distribution channel. */
    public static final String CHANNEL_META_KEY = "UMENG_CHANNEL";

    private static final Random random = new Random();

    private AppUtil() {
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip gets no label; only the text is stored.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /** The channel from the manifest's UMENG_CHANNEL meta-data, or null when it has none. */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Read as Object because a meta-data value that looks like a number is stored as a
            // number, not a string; String.valueOf turns it back into text.
            Object channel = metaData == null ? null : metaData.get(CHANNEL_META_KEY);
            return channel == null ? null : String.valueOf(channel);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        try {
            // 0 when the lookup fails.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** A random int from min to max, both included. */
    public static int getRandom(int max, int min) {
        // max comes first among the arguments. getRandom(5, 2) calls nextInt(4), which gives 0 to
        // 3, plus 2, so 2 to 5; max must be at least min or nextInt throws.
        return min + random.nextInt(max - min + 1);
    }

    /** The amount rounded half up to two decimals. */
    public static double moneyFormat(double money) {
        // Going through the decimal string avoids the double's binary expansion: 2.675 is stored
        // as 2.67499..., which would round to 2.67, while the text 2.675 rounds to 2.68.
        return new BigDecimal(String.valueOf(money)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
