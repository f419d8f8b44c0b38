package com.gardevik.constructioncalculators.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decoding of pictures at a reduced size.
 */
public class BitmapUtils {

    /**
     * Decodes the picture file, sampled down by a power of two while both sides stay at least
     * reqSize pixels. Null if the file cannot be decoded.
     */
    public static Bitmap decodeSampledBitmapFromFile(String path, int reqSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        if (reqSize > 0) {
            while (options.outWidth / (sampleSize * 2) >= reqSize
                    && options.outHeight / (sampleSize * 2) >= reqSize) {
                sampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
