/*
 * Stand-in for the Tencent QQ open SDK (com.tencent): the customer-service chat. QQ is not
 * installed with this stand-in, so starting a conversation fails (non-zero result).
 */
package com.tencent.wpa;

import android.content.Context;

import com.tencent.connect.auth.QQToken;

public class WPA {

    /** Result of startWPAConversation: QQ is not installed. */
    private static final int QQ_NOT_INSTALLED = -1;

    public WPA(Context context, QQToken token) {
    }

    /** 0 would mean the chat opened; this stand-in always answers QQ_NOT_INSTALLED. */
    public int startWPAConversation(String uin, String message) {
        return QQ_NOT_INSTALLED;
    }
}
