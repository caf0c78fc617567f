/*
 * The reply to that message; the flag stays false unless a plug-in sets it.
 */
package com.syrevan.base;

public class ResponseIsWechatInstalled implements IResponse {
    public boolean isWechatInstalled = false;
}
