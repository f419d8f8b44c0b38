package com.gardevik.constructioncalculators.customformula.imageeditor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the cropped pictures of the custom formulas.
 */
public class CImageTools {

    /**
     * Decodes the picture at path. Returns null when the file is absent, unreadable or no
     * picture. An OutOfMemoryError is left to the caller.
     */
    public static Bitmap getDiskBitmap(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // nothing to do
                }
            }
        }
    }
}
