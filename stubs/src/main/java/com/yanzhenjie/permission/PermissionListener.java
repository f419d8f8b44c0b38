/*
 * Stand-in for the AndPermission library (com.yanzhenjie.permission): receives the outcome of a
 * permission request from AndPermission.onRequestPermissionsResult.
 */
package com.yanzhenjie.permission;

import java.util.List;

public interface PermissionListener {

    void onSucceed(int requestCode, List<String> grantPermissions);

    void onFailed(int requestCode, List<String> deniedPermissions);
}
