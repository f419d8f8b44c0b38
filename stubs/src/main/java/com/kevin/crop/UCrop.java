/*
 * Stand-in for the UCrop image-cropping library (com.kevin.crop): builds the Intent that opens the
 * app's own crop screen (the target activity) with the source and destination Uris, aspect ratio
 * and maximum size as extras, starts it for REQUEST_CROP, and reads the result. The crop screen
 * reads the EXTRA_* values and answers RESULT_OK with EXTRA_OUTPUT_URI (the destination), or
 * RESULT_ERROR with EXTRA_ERROR (a Throwable).
 */
package com.kevin.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class UCrop {

    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    public static final String EXTRA_INPUT_URI = "com.kevin.crop.InputUri";
    public static final String EXTRA_OUTPUT_URI = "com.kevin.crop.OutputUri";
    public static final String EXTRA_ASPECT_RATIO_X = "com.kevin.crop.AspectRatioX";
    public static final String EXTRA_ASPECT_RATIO_Y = "com.kevin.crop.AspectRatioY";
    public static final String EXTRA_MAX_SIZE_X = "com.kevin.crop.MaxSizeX";
    public static final String EXTRA_MAX_SIZE_Y = "com.kevin.crop.MaxSizeY";
    public static final String EXTRA_ERROR = "com.kevin.crop.Error";

    private final Intent cropIntent = new Intent();
    private Class<?> targetActivity;

    private UCrop(Uri source, Uri destination) {
        cropIntent.putExtra(EXTRA_INPUT_URI, source);
        cropIntent.putExtra(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    /** Float extras EXTRA_ASPECT_RATIO_X and _Y. */
    public UCrop withAspectRatio(float x, float y) {
        cropIntent.putExtra(EXTRA_ASPECT_RATIO_X, x);
        cropIntent.putExtra(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    /** Int extras EXTRA_MAX_SIZE_X and _Y, in pixels. */
    public UCrop withMaxResultSize(int width, int height) {
        cropIntent.putExtra(EXTRA_MAX_SIZE_X, width);
        cropIntent.putExtra(EXTRA_MAX_SIZE_Y, height);
        return this;
    }

    /** The activity that does the cropping; start needs it. */
    public UCrop withTargetActivity(Class<?> activityClass) {
        targetActivity = activityClass;
        return this;
    }

    public void start(Activity activity) {
        if (targetActivity == null) {
            throw new IllegalStateException("UCrop needs withTargetActivity before start");
        }
        cropIntent.setClass(activity, targetActivity);
        activity.startActivityForResult(cropIntent, REQUEST_CROP);
    }

    /** The cropped image's Uri from a RESULT_OK answer, or null. */
    public static Uri getOutput(Intent result) {
        return result == null ? null : (Uri) result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    /** The Throwable from a RESULT_ERROR answer, or null. */
    public static Throwable getError(Intent result) {
        return result == null ? null : (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }
}
