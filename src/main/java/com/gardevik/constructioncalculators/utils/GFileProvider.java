package com.gardevik.constructioncalculators.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Uris of the app's files for other apps (camera, crop, package installer). From Android 7 a
 * file:// Uri may not leave the app, so the file is shared through this provider, declared in the
 * manifest with the authority "<package>.fileprovider"; the file name stays the Uri's last path
 * segment.
 */
public class GFileProvider extends FileProvider {

    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= 24) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
