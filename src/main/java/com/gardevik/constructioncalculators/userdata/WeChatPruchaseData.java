package com.gardevik.constructioncalculators.userdata;

/**
 * WeChat app-pay prepay order parameters, parsed from the order string the server returns.
 * An instance made with the no-arg constructor has every field null (no order).
 */
public class WeChatPruchaseData {

    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;

    public WeChatPruchaseData() {
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    @Override
    public String toString() {
        return "WeChatPruchaseData{appid=" + appid + ", partnerid=" + partnerid + ", prepayid=" + prepayid
                + ", noncestr=" + noncestr + ", timestamp=" + timestamp + "}";
    }
}
