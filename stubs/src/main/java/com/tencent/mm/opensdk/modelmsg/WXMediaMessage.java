/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): the content of a share message.
 */
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {

    public String title;
    public String description;
    public byte[] thumbData;
    private final IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /** What a message carries, e.g. a WXWebpageObject. */
    public interface IMediaObject {
    }
}
