/*
 * Stand-in for the AndPermission library (com.yanzhenjie.permission): the paused request a
 * RationaleListener is given; resume asks the system, cancel reports the permissions as they are.
 */
package com.yanzhenjie.permission;

public interface Rationale {

    void resume();

    void cancel();
}
