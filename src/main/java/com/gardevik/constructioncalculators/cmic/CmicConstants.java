/*
 * Request codes that tag the two token-callback operations, plus the app id and key passed to the
 * phone-info and login-auth SDK calls.
 */
package com.gardevik.constructioncalculators.cmic;

public class CmicConstants {

    // 预取号接口CODE（得到sdk的手机信息）
    public static final int CMCC_SDK_REQUEST_GET_PHONE_INFO_CODE = 10010;
    // 获取令牌CODE
    public static final int CMCC_SDK_REQUEST_LOGIN_AUTH_CODE = 10011;

    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_KEY = "YOUR_APP_KEY";
}
