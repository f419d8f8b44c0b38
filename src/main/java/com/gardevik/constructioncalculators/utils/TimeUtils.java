package com.gardevik.constructioncalculators.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time formatting.
 */
public class TimeUtils {

    /**
     * Date only, e.g. 2024-05-31.
     */
    public static final SimpleDateFormat DATE_FORMAT_DATE = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /**
     * The given time in milliseconds in the given format.
     */
    public static String getTime(long timeInMillis, SimpleDateFormat dateFormat) {
        synchronized (dateFormat) {
            return dateFormat.format(new Date(timeInMillis));
        }
    }

    /**
     * The current time as yyyy-MM-dd HH:mm:ss, which sorts in time order as text.
     */
    public static String getCurrentTimeInString() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
