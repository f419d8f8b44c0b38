/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): the app's link to WeChat. With this
 * stand-in WeChat is not installed: registerApp and sendReq answer false and the supported API
 * level is 0.
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    int getWXAppSupportAPI();

    boolean sendReq(BaseReq request);
}
