/*
 * Holds a login result: the session token and the user profile. The profile accessors are named
 * after UserModel, while the field itself is userInfo.
 */
package com.gardevik.constructioncalculators.service.login;

import com.gardevik.constructioncalculators.userdata.UserModel;

/**
 * 登录返回用户信息
 */

public class LoginModel {
    private String token;
    private UserModel userInfo;

    public void setUserModel(UserModel userModel) {
        this.userInfo = userModel;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserModel getUserModel() {
        return userInfo;
    }

    public String getToken() {
        return token;
    }
}
