/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): the share request. WeChat is not
 * installed with this stand-in, so it is never delivered.
 */
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class SendMessageToWX {

    public static class Req extends BaseReq {

        /** Share to a chat. */
        public static final int WXSceneSession = 0;
        /** Share to the moments timeline. */
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;
    }
}
