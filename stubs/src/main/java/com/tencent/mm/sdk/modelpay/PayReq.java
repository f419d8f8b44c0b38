/*
 * Stand-in for the older WeChat SDK (com.tencent.mm.sdk): a payment request. WeChat is not installed
 * with this stand-in, so it is never delivered and nothing is paid.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
