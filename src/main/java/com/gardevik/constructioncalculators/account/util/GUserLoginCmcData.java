/*
 * Bundles a token with server time, signature and device id for a request; the values are set only
 * by the constructor.
 */
package com.gardevik.constructioncalculators.account.util;

public class GUserLoginCmcData {

    private String token;
    private String time;
    private String sign;
    private String deviceId;

    public GUserLoginCmcData(String token, String time, String sign, String deviceId) {
        this.token = token;
        this.time = time;
        this.sign = sign;
        this.deviceId = deviceId;
    }
}
