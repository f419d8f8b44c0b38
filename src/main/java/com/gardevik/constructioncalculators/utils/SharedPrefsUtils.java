/*
 * Reads and writes typed values in the application's default SharedPreferences. Setters commit
 * with apply(), which updates the in-memory values at once and writes to disk in the background,
 * so a getter right after a setter already sees the new value.
 */
package com.gardevik.constructioncalculators.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Values in the app's default shared preferences.
 */
public class SharedPrefsUtils {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void setIntegerPreference(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int getIntegerPreference(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static void setBooleanPreference(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanPreference(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    /**
     * Returns defaultValue when the key is missing. A value stored under the key with another type
     * makes getLong throw ClassCastException.
     */
    public static long getLongPreference(Context context, String key, long defaultValue) {
        return prefs(context).getLong(key, defaultValue);
    }
}
