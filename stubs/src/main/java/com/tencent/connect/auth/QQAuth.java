/*
 * Stand-in for the Tencent QQ open SDK (com.tencent): holds the app's QQ token. QQ is not
 * installed with this stand-in, so nothing is authorised.
 */
package com.tencent.connect.auth;

import android.content.Context;

public class QQAuth {

    private final QQToken token = new QQToken();

    private QQAuth() {
    }

    public static QQAuth createInstance(String appId, Context context) {
        return new QQAuth();
    }

    public QQToken getQQToken() {
        return token;
    }
}
