package com.gardevik.constructioncalculators.account.util;

/**
 * 会员信息 from /authority/verify_vip. isExpires == true means the user is not (or no longer) VIP.
 * expiresTime is epoch milliseconds as a string, empty when there is none.
 */
public class GVIPInfoModel {

    private String accountId;
    /**
     * Starts as true, so a reply that leaves the field out never grants VIP.
     */
    private boolean isExpires = true;
    private String expiresTime;
    private String sign;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public boolean isExpires() {
        return isExpires;
    }

    public void setExpires(boolean expires) {
        isExpires = expires;
    }

    public String getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(String expiresTime) {
        this.expiresTime = expiresTime;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
