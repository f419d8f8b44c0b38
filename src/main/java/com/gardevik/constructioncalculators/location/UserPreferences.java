/*
 * Stores and reads the number of decimal places of the results in the app's private preferences
 * through one lazily created shared instance. Each call opens the preferences through
 * CalcApplication's context, so the application must already be created.
 */
package com.gardevik.constructioncalculators.location;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's settings: the number of decimal places of the results.
 */
public class UserPreferences {

    private static final String PREFS_NAME = "UserPreferences";
    private static final String KEY_PRECISION = "precision";
    private static final int DEFAULT_PRECISION = 2;

    private static UserPreferences mInstance;

    public static UserPreferences instance() {
        if (mInstance == null) {
            mInstance = new UserPreferences();
        }
        return mInstance;
    }

    private SharedPreferences prefs() {
        return CalcApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns 2 until setPrecision has stored a value.
     */
    public int getPrecision() {
        return prefs().getInt(KEY_PRECISION, DEFAULT_PRECISION);
    }

    /**
     * apply() writes to disk in the background, but a getPrecision right after it already returns
     * the new value.
     */
    public void setPrecision(int precision) {
        prefs().edit().putInt(KEY_PRECISION, precision).apply();
    }
}
