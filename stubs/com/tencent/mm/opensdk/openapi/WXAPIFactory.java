/*
 * Stand-in for the WeChat SDK (WeChat's app and sign-in service can't be had here). sendReq opens the
 * WeChat app (package com.tencent.mm) with the request's extras "wx_command_type", "wx_transaction"
 * and "wx_app_id". WeChat answers by opening the app's WXEntryActivity with an intent that holds
 * "wx_command_type", "wx_err_code", "wx_err_str", "wx_transaction", "wx_open_id" and, for sign-in,
 * "wx_code", "wx_state", "wx_lang", "wx_country" and "wx_url"; handleIntent reads those.
 */
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {
    public static final String WECHAT_PACKAGE = "com.tencent.mm";

    /**
     * checkSignature is ignored here, whereas the SDK then checks the installed WeChat app's
     * signing certificate.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApi(context, appId);
    }

    private static class WXApi implements IWXAPI {
        private final Context mContext;
        private String mAppId;

        WXApi(Context context, String appId) {
            mContext = context;
            mAppId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            mAppId = appId;
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            try {
                mContext.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        /**
         * Nothing checks the request's arguments here, while the SDK's sendReq returns false when
         * checkArgs fails; a share the SDK would reject still opens WeChat.
         */
        @Override
        public boolean sendReq(BaseReq req) {
            if (!isWXAppInstalled()) {
                return false;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW).setPackage(WECHAT_PACKAGE)
                    .putExtra("wx_command_type", req.getType())
                    .putExtra("wx_transaction", req.transaction)
                    .putExtra("wx_app_id", mAppId);
            if (!(mContext instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            BaseResp resp;
            switch (intent.getIntExtra("wx_command_type", 0)) {
                case ConstantsAPI.COMMAND_SENDAUTH:
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra("wx_code");
                    auth.state = intent.getStringExtra("wx_state");
                    auth.lang = intent.getStringExtra("wx_lang");
                    auth.country = intent.getStringExtra("wx_country");
                    auth.url = intent.getStringExtra("wx_url");
                    resp = auth;
                    break;
                case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                    resp = new SendMessageToWX.Resp();
                    break;
                default:
                    return false;
            }
            resp.errCode = intent.getIntExtra("wx_err_code", BaseResp.ErrCode.ERR_OK);
            resp.errStr = intent.getStringExtra("wx_err_str");
            resp.transaction = intent.getStringExtra("wx_transaction");
            resp.openId = intent.getStringExtra("wx_open_id");
            handler.onResp(resp);
            return true;
        }
    }
}
