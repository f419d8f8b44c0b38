package com.gardevik.constructioncalculators.service.register;

/**
 * Request body of the legacy /account/register.action and /account/reset.action calls.
 */
public class RegisterModel {

    private String account;
    private String password;
    private String captcha; //短信验证码

    public RegisterModel(String account, String password, String captcha) {
        this.account = account;
        this.password = password;
        this.captcha = captcha;
    }
}
