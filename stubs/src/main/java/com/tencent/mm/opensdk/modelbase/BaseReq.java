/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): the base of the requests sent with
 * IWXAPI.sendReq. WeChat is not installed with this stand-in, so no request is ever delivered.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {

    public String transaction;
}
