/*
 * Stand-in for the older WeChat SDK (com.tencent.mm.sdk): makes the IWXAPI, which finds WeChat not
 * installed and refuses every request.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return false;
            }

            @Override
            public int getWXAppSupportAPI() {
                return 0;
            }

            @Override
            public boolean sendReq(BaseReq request) {
                return false;
            }
        };
    }
}
