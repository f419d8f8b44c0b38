/*
 * Carries account, password, server time, signature and device id for a request; it has no
 * accessors, so the fields are fixed once constructed.
 */
package com.gardevik.constructioncalculators.account.util;

public class GUserLoginData {

    private String account;
    private String password;
    private String time;
    private String sign;
    private String deviceId;

    public GUserLoginData(String account, String password, String time, String sign, String deviceId) {
        this.account = account;
        this.password = password;
        this.time = time;
        this.sign = sign;
        this.deviceId = deviceId;
    }

}
