/*
 * Stand-in for the China Mobile one-key login SDK (com.cmic.sso.sdk): told when the login page
 * opens. This stand-in opens no page, so it is never called.
 */
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

public interface LoginPageInListener {

    void onLoginPageInComplete(String resultCode, JSONObject result);
}
