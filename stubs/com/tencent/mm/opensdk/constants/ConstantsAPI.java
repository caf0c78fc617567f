/*
 * Stand-in for the WeChat SDK's command types (WeChat's app and sign-in service can't be had here).
 */
package com.tencent.mm.opensdk.constants;

public interface ConstantsAPI {
    int COMMAND_SENDAUTH = 1;
    int COMMAND_SENDMESSAGE_TO_WX = 2;
}
