/*
 * Stand-in for the China Mobile one-key login SDK (com.cmic.sso.sdk): receives the result of a
 * login or phone-number request. With this stand-in the answer is always that one-key login is
 * unavailable.
 */
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

public interface TokenListener {

    void onGetTokenComplete(int requestCode, JSONObject result);
}
