/*
 * Stand-in for the WeChat SDK's share request and answer.
 */
package com.tencent.mm.opensdk.modelmsg;

import android.text.TextUtils;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class SendMessageToWX {
    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;

        public WXMediaMessage message;
        public int scene;

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX;
        }

        /**
         * A mini-program share needs its message, the mini-program's original id and its fallback page.
         */
        public boolean checkArgs() {
            if (message == null || message.mediaObject == null) {
                return false;
            }
            return !TextUtils.isEmpty(message.mediaObject.userName) && !TextUtils.isEmpty(message.mediaObject.webpageUrl);
        }
    }

    public static class Resp extends BaseResp {
        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX;
        }
    }
}
