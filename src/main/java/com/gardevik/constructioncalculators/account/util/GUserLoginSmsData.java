/*
 * Carries the SMS login request built by SmsLoginFragment.loginSMS: mobile, code, server time, the
 * signature over those three and the device id, all set in the constructor.
 */
package com.gardevik.constructioncalculators.account.util;

public class GUserLoginSmsData {
    private String mobile;
    private String code;
    private String time;
    private String sign;
    private String deviceId;

    public GUserLoginSmsData(String mobile, String code, String time, String sign, String deviceId) {
        this.mobile = mobile;
        this.code = code;
        this.time = time;
        this.sign = sign;
        this.deviceId = deviceId;
    }
}
