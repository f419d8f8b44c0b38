/*
 * Serializable snapshot of a signed-in user. It holds the phone, the taken string, account and
 * record ids, creation and expiry times, and a name. It also holds flags for expiry, willPurchase,
 * VIP status and whether the data has been loaded. Setters store values without checks, and
 * several accessors have names that differ from their fields, so check the pairing before renaming
 * either side.
 */
package com.gardevik.constructioncalculators.userdata;

import java.io.Serializable;

public class UserModel implements Serializable {
    private String phone;
    private String taken;
    private String accountId;
    private String createTime;
    private boolean isExpires;
    /**
     * Read and written through getExpireDate and setExpireDate; it is kept as text, so no date
     * parsing happens in this class.
     */
    private String expiresTime;
    private String name;
    /**
     * Reached through getUniqueStr and setUniqueStr rather than by its own name.
     */
    private String id;
    /**
     * Written by setWillPurchase, whose parameter name does not describe this flag.
     */
    private boolean willPurchase;
    private boolean mIsVIP;
    private boolean mIsloaded;


  public String getTaken(){
      return  taken ;
  }
    public String getPhone(){
    return phone;
}

    public String getUsername() {
        return name;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getAccountId() {
        return accountId;
    }

    public boolean isExpires() {
        return isExpires;
    }

    public String getExpireDate() {
        return expiresTime;
    }

    public boolean isWillPurchase() {
        return willPurchase;
    }

    public String getUniqueStr() {
        return id;
    }

    public boolean isVIP() {
        return mIsVIP;
    }

    public boolean isloaded() {
        return mIsloaded;
    }

    public void setTaken(String s){
        this.taken=s;
    }
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setCreateTime(String mCreatTime) {
        this.createTime = mCreatTime;
    }

    public void setExpires(boolean isExpires) {
        this.isExpires = isExpires;
    }

    public void setExpireDate(String expiresTime) {
        this.expiresTime = expiresTime;
    }

    public void setUsername(String mUsername) {
        this.name = mUsername;
    }

    public void setWillPurchase(boolean mPassword) {
        this.willPurchase = mPassword;
    }

    public void setUniqueStr(String mUniqueStr) {
        this.id = mUniqueStr;
    }

    public void setVIP(boolean isVIP) {
        this.mIsVIP = isVIP;
    }


    public void setloaded(boolean isloaded) {
        this.mIsloaded = isloaded;
    }

    public void setPhone(String phone){
        this.phone=phone;

    }

}
