/*
 * Typed reads and writes on the app's one preferences file. Each getInstance builds a new wrapper,
 * but all of them read and write the same stored values.
 */
package com.quadario.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings: one SharedPreferences file, FILE_NAME.
 */
public final class SPUtil {

    public static final String FILE_NAME = "zixun_sp";

    private final SharedPreferences sp;

    private SPUtil(Context context) {
        // Uses the application context, so a wrapper made from an activity does not hold on to
        // that activity.
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static SPUtil getInstance(Context context) {
        return new SPUtil(context);
    }

    public String getString(String key, String defValue) {
        // defValue comes back only when the key is absent; a key stored with another type throws
        // ClassCastException.
        return sp.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        sp.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
