/*
 * Converts between dp, sp and pixels with the display metrics of the application context, which
 * are read again on each call, and reports the window size of an activity in pixels. One lazily
 * created instance is shared; it keeps no values of its own, so no stored density can go out of
 * date.
 */
package com.gardevik.constructioncalculators.location;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * dp/px/sp conversion with the display density of the application, and the screen size.
 */
public class GScreenAdapter {

    private static GScreenAdapter mInstance;

    public static GScreenAdapter instance() {
        if (mInstance == null) {
            mInstance = new GScreenAdapter();
        }
        return mInstance;
    }

    private DisplayMetrics metrics() {
        return CalcApplication.getContext().getResources().getDisplayMetrics();
    }

    /**
     * Adding 0.5 before the int cast rounds a positive result to the nearest pixel: 10 dp at
     * density 2.75 gives 27.5 + 0.5 = 28 px.
     */
    public int dip2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public int px2dip(float px) {
        return (int) (px / metrics().density + 0.5f);
    }

    public int sp2px(float sp) {
        return (int) (sp * metrics().scaledDensity + 0.5f);
    }

    /**
     * Needs an activity because the size comes from its window's default display, not from the
     * application context.
     */
    public int getScreenWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public int getScreenHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }
}
