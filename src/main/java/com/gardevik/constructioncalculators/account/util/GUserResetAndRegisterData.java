/*
 * Carries account, password, captcha, server time, signature and device id; all six parameters are
 * strings, so a swapped argument order still compiles and must be avoided by callers.
 */
package com.gardevik.constructioncalculators.account.util;

public class GUserResetAndRegisterData {

    //注册和重置密码
    private String account;
    private String password;
    private String captcha;
    private String time;
    private String sign;
    private String deviceId;

    public GUserResetAndRegisterData(String account, String password, String captcha, String time, String sign, String deviceId){
        this.account = account;
        this.password = password;
        this.captcha = captcha;
        this.time = time;
        this.sign = sign;
        this.deviceId = deviceId;

    }

}
