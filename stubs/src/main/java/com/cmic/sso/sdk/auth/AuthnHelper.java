/*
 * Stand-in for the China Mobile one-key login SDK (com.cmic.sso.sdk): one-key login is not
 * available. loginAuth answers once, on the main thread, with a result code that is not success,
 * so the app falls back to its own login screen; the other calls do nothing.
 */
package com.cmic.sso.sdk.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cmic.sso.sdk.AuthThemeConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthnHelper {

    /** The result code of every answer: one-key login is unavailable. */
    private static final String RESULT_UNAVAILABLE = "-1";

    private static AuthnHelper instance;

    private AuthnHelper() {
    }

    public static synchronized AuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AuthnHelper();
        }
        return instance;
    }

    public void setOverTime(long overTimeMillis) {
    }

    public void setPageInListener(LoginPageInListener listener) {
    }

    public void setAuthThemeConfig(AuthThemeConfig config) {
    }

    public void quitAuthActivity() {
    }

    public void getPhoneInfo(String appId, String appKey, TokenListener listener, int requestCode) {
    }

    public void loginAuth(String appId, String appKey, final TokenListener listener, final int requestCode) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject result = new JSONObject();
                try {
                    result.put("resultCode", RESULT_UNAVAILABLE);
                    result.put("desc", "one-key login is not available");
                } catch (JSONException e) {
                    // put with a non-null name and a string value does not fail
                }
                listener.onGetTokenComplete(requestCode, result);
            }
        });
    }
}
