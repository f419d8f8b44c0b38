/*
 * Carries the account, password and application name for one login. The accessors use other names:
 * getTelephone and setTelephone read and write the account, and getTag and setTag the application
 * name.
 */
package com.gardevik.constructioncalculators.userdata;

public class UserLoginData {
    private String account;
    private String password;
    private String appname; //软件名字


    public UserLoginData() {

    }

    public UserLoginData(String account, String password, String appTag) {
        this.account = account;
        this.password = password;
        this.appname = appTag;
    }

    public String getTelephone() {
        return account;
    }

    public void setTelephone(String telephone) {
        this.account = telephone;
    }

    public void setTag(String tag) {
        appname = tag;
    }

    public String getTag() {
        return appname;
    }

    public String getUserPwd() {
        return password;
    }

    public void setUserPwd(String userPwd) {
        this.password = userPwd;
    }


}
