/*
 * Stand-in for the WeChat SDK's shared message.
 */
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {
    public WXMiniProgramObject mediaObject;
    public String title;
    public byte[] thumbData;

    /**
     * Takes only a mini-program object; the SDK's constructor takes any media object.
     */
    public WXMediaMessage(WXMiniProgramObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
