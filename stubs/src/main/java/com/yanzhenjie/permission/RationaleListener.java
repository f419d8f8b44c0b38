/*
 * Stand-in for the AndPermission library (com.yanzhenjie.permission): asked to explain a request
 * the user has refused before; it answers through the Rationale.
 */
package com.yanzhenjie.permission;

public interface RationaleListener {

    void showRequestPermissionRationale(int requestCode, Rationale rationale);
}
