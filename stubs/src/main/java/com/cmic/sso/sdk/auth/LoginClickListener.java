/*
 * Stand-in for the China Mobile one-key login SDK (com.cmic.sso.sdk): told when the login button of
 * the login page is tapped. This stand-in opens no page, so it is never called.
 */
package com.cmic.sso.sdk.auth;

import android.content.Context;

import org.json.JSONObject;

public interface LoginClickListener {

    void onLoginClickStart(Context context, JSONObject result);

    void onLoginClickComplete(Context context, JSONObject result);
}
