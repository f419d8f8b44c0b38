package com.gardevik.constructioncalculators.account.util;

/**
 * 登录用户信息: name is the account's display name (the phone number), id the account id.
 * JSON keys are the field names (key "userInfo" of the login response).
 */
public class GUserInfoModel {

    private String id;
    private String name;

    public GUserInfoModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
