/*
 * Stand-in for the Tencent QQ open SDK (com.tencent): QQ is treated as not installed, so the app
 * shows its "install QQ" message.
 */
package com.tencent.utils;

import android.content.Context;

public class SystemUtils {

    public static boolean checkMobileQQ(Context context) {
        return false;
    }
}
