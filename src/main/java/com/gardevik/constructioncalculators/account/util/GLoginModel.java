/*
 * Holds a login result: user info, token, a loaded flag and a VIP flag. SmsLoginFragment sets the
 * loaded flag before saving. GUserDataManger.save and read carry name, id, token and the loaded
 * flag, but not the VIP flag, which is stored separately.
 */
package com.gardevik.constructioncalculators.account.util;

public class GLoginModel {

    private GUserInfoModel userInfo;
    private String token;
    private boolean isLoad;
    private boolean isVIP;

    public GUserInfoModel getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(GUserInfoModel userInfo) {
        this.userInfo = userInfo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isLoad() {
        return isLoad;
    }

    public void setLoad(boolean load) {
        isLoad = load;
    }

    public boolean isVIP() {
        return isVIP;
    }

    public void setVIP(boolean VIP) {
        isVIP = VIP;
    }
}
