/*
 * Stand-in for the older WeChat SDK (com.tencent.mm.sdk): the app's link to WeChat. With this
 * stand-in WeChat is not installed: registerApp and sendReq answer false and the supported API
 * level is 0.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    int getWXAppSupportAPI();

    boolean sendReq(BaseReq request);
}
