/*
 * Stand-in for the WeChat SDK's mini-program share object.
 */
package com.tencent.mm.opensdk.modelmsg;

public class WXMiniProgramObject {
    public String webpageUrl;
    public int miniprogramType;
    public String userName;
    public String path;
    public boolean withShareTicket;
}
