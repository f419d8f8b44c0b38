/*
 * Shows toasts from any thread. Each public method resolves the text, picks a toast length and
 * gravity, and calls show. show builds the toast on the main thread directly, or posts it there
 * through one shared Handler. Centered toasts also get a timed cancel, so durationMs can end them
 * sooner than their standard length.
 */
package com.gardevik.constructioncalculators.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toasts. Callable from any thread: the toast is shown on the main thread.
 */
public class ToastUtils {

    /**
     * Bound to the main looper when the class loads, so both the posted show and the delayed
     * cancel run on the main thread whichever thread called.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void showLong(Context context, String message) {
        show(context, message, Toast.LENGTH_LONG, Gravity.NO_GRAVITY, 0, 0, 0);
    }

    public static void showShort(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT, Gravity.NO_GRAVITY, 0, 0, 0);
    }

    public static void showShort(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_SHORT, Gravity.NO_GRAVITY, 0, 0, 0);
    }

    /**
     * Shows the message in the middle of the screen for about durationMs milliseconds.
     */
    public static void showCenter(Context context, String message, int durationMs) {
        show(context, message, lengthFor(durationMs), Gravity.CENTER, 0, 0, durationMs);
    }

    public static void showCenter(Context context, int resId, int durationMs, int xOffset, int yOffset) {
        show(context, context.getString(resId), lengthFor(durationMs), Gravity.CENTER, xOffset, yOffset, durationMs);
    }

    private static int lengthFor(int durationMs) {
        // Toast offers only two lengths: 1500 gives SHORT and 3000 gives LONG. The later cancel at
        // durationMs can end the toast earlier.
        return durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
    }

    /**
     * @param durationMs when above 0, the toast is taken away after this time
     */
    private static void show(final Context context, final String message, final int length,
                             final int gravity, final int xOffset, final int yOffset, final int durationMs) {
        // A null context makes the call a silent no-op instead of reaching Toast.makeText.
        if (context == null) {
            return;
        }
        Runnable showToast = new Runnable() {
            @Override
            public void run() {
                final Toast toast = Toast.makeText(context, message, length);
                if (gravity != Gravity.NO_GRAVITY) {
                    toast.setGravity(gravity, xOffset, yOffset);
                }
                toast.show();
                if (durationMs > 0) {
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toast.cancel();
                        }
                    }, durationMs);
                }
            }
        };
        // On the main thread the toast is shown at once rather than queued behind other posted
        // work.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showToast.run();
        } else {
            mainHandler.post(showToast);
        }
    }
}
