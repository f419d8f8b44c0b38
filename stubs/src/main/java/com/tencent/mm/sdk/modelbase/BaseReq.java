/*
 * Stand-in for the older WeChat SDK (com.tencent.mm.sdk): the base of the requests sent with
 * IWXAPI.sendReq. WeChat is not installed with this stand-in, so no request is ever delivered.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public String transaction;
}
