/*
 * Slides a view in or out by one full width or height of its own over 300 milliseconds. Each
 * public method only picks the start and end offsets and hands them to one shared helper.
 */
package com.gardevik.constructioncalculators.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slide animations of a view by its own size. The callers set the view's visibility themselves.
 */
public class GAnimationUtils {

    private static final long DURATION = 300;

    public static void slideInFromBottom(Context context, View view) {
        // Starts one view height below its laid-out place (fromY 1) and ends in place (toY 0).
        slide(view, 0f, 0f, 1f, 0f);
    }

    public static void slideOutToBottom(Context context, View view) {
        slide(view, 0f, 0f, 0f, 1f);
    }

    public static void slideInFromRight(Context context, View view) {
        slide(view, 1f, 0f, 0f, 0f);
    }

    public static void slideOutToRight(Context context, View view) {
        slide(view, 0f, 1f, 0f, 0f);
    }

    /**
     * Each offset is a fraction of the view's own size (RELATIVE_TO_SELF). For a 200 px wide view,
     * fromX 1 starts it 200 px to the right, and 0 is where the layout put it.
     */
    private static void slide(View view, float fromX, float toX, float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        view.startAnimation(animation);
    }
}
