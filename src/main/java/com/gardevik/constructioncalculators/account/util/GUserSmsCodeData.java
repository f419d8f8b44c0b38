/*
 * Carries the SMS code request from SmsLoginFragment: mobile, HttpAsyncTask.loginCode as type,
 * server time and signature.
 */
package com.gardevik.constructioncalculators.account.util;

public class GUserSmsCodeData {
    private String mobile;
    private String type;
    private String time;
    private String sign;

    public GUserSmsCodeData(String mobile, String type, String time, String sign) {
        this.mobile = mobile;
        this.type = type;
        this.time = time;
        this.sign = sign;
    }
}
