/*
 * Stand-in for the AndPermission library (com.yanzhenjie.permission): one permission request,
 * built by AndPermission.with(activity).requestCode(..).permission(..).rationale(..) and started
 * by send().
 */
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Request implements Rationale {

    private final Activity activity;
    private int requestCode;
    private String[] permissions = new String[0];
    private RationaleListener rationaleListener;
    private String[] deniedPermissions = new String[0];

    Request(Activity activity) {
        this.activity = activity;
    }

    public Request requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public Request permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public Request rationale(RationaleListener listener) {
        this.rationaleListener = listener;
        return this;
    }

    /**
     * All granted: the granted result is delivered. Otherwise, when a denied permission wants an
     * explanation and a rationale listener is set, the listener decides (resume or cancel);
     * else the system is asked.
     */
    public void send() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            deliverCurrentState();
            return;
        }
        List<String> denied = new ArrayList<String>();
        boolean explain = false;
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
                explain |= activity.shouldShowRequestPermissionRationale(permission);
            }
        }
        deniedPermissions = denied.toArray(new String[0]);
        if (denied.isEmpty()) {
            deliverCurrentState();
        } else if (explain && rationaleListener != null) {
            rationaleListener.showRequestPermissionRationale(requestCode, this);
        } else {
            resume();
        }
    }

    @Override
    public void resume() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || deniedPermissions.length == 0) {
            deliverCurrentState();
        } else {
            activity.requestPermissions(deniedPermissions, requestCode);
        }
    }

    @Override
    public void cancel() {
        deliverCurrentState();
    }

    /** Posts the permissions' present grant states to the Activity, as the system would. */
    private void deliverCurrentState() {
        final int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            results[i] = AndPermission.hasPermission(activity, permissions[i])
                    ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                activity.onRequestPermissionsResult(requestCode, permissions, results);
            }
        });
    }
}
