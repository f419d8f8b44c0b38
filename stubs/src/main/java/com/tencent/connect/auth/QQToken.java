/*
 * Stand-in for the Tencent QQ open SDK (com.tencent): the app's QQ token as QQAuth hands it to
 * WPA. No QQ sign-in takes place with this stand-in, so it carries nothing.
 */
package com.tencent.connect.auth;

public class QQToken {

    QQToken() {
    }
}
