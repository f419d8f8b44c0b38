package com.gardevik.constructioncalculators.location;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system screen of this app's details, where the user can grant the permissions that
 * were denied for good. The result comes back to the activity under the given request code.
 */
public class SystemSetting {

    private final Activity mActivity;
    private final int mRequestCode;

    public SystemSetting(Activity activity, int requestCode) {
        mActivity = activity;
        mRequestCode = requestCode;
    }

    public void execute() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", mActivity.getPackageName(), null));
        mActivity.startActivityForResult(intent, mRequestCode);
    }
}
