/*
 * Receives WeChat SDK callback intents and hands each one to the shared `api` on the `wechat`
 * singleton, which calls back into `onReq` or `onResp` with this activity as the event handler.
 * `onResp` turns a share or login response into a JSON object and passes it to the listener stored
 * on the same singleton, then closes the activity. Both `onCreate` and `onNewIntent` take the same
 * route, so a response arriving while the activity already exists is handled the same way as one
 * that starts it.
 */
package com.syrevan.wechat.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.syrevan.wechat.wechat;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");

        try {
            Intent intent = getIntent();
            wechat.getInstance().api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that any later `getIntent` call returns this newer intent,
        // not the one that first created the activity.
        setIntent(intent);
        wechat.getInstance().api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.d(TAG, " onReq: " + baseReq.getType());
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // This label is read only by the login failure branch below; the share branch reports the
        // raw `errCode` instead.
        String error_info = "";
        int errCode = baseResp.errCode;
        // Maps the SDK error code to a short label: `ERR_OK` leaves it empty, and any code not
        // listed becomes "default return".
        switch (errCode) {
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                error_info = "ERR_UNSUPPORT";
                Log.d(TAG, "type= ERR_UNSUPPORT 不支持错误 " + baseResp.getType());
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                error_info = "ERR_AUTH_DENIED";
                Log.d(TAG, "type= ERR_AUTH_DENIED 发送被拒绝 " + baseResp.getType());
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                error_info = "ERR_USER_CANCEL";
                Log.d(TAG, "type= ERR_USER_CANCEL 发送取消 " + baseResp.getType());
                break;
            case BaseResp.ErrCode.ERR_OK:
                error_info = "";
                Log.d(TAG, "type= ERR_OK 发送成功 " + baseResp.getType());
                break;
            default:
                error_info = "default return";
                Log.d(TAG, "type= default 发送返回 " + baseResp.getType());
                break;
        }

        Log.d(TAG, " onResp:" + baseResp.toString() + " " + baseResp.getType());

        // The second switch dispatches on the response type, not the error code, so a failed share
        // still reaches the share listener with its `errCode` in the JSON.
        switch (baseResp.getType()) {
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                // The cast holds because the SDK reports `COMMAND_SENDMESSAGE_TO_WX` only for
                // send-message responses.
                SendMessageToWX.Resp shareResp = (SendMessageToWX.Resp) baseResp;
                JSONObject shareResult = new JSONObject();
                try {
                    shareResult.put("errCode", shareResp.errCode);
                    shareResult.put("errStr", shareResp.errStr);
                    shareResult.put("openId", shareResp.openId);
                    shareResult.put("transaction", shareResp.transaction);
                    // With no listener registered, the result is built and then dropped.
                    if (wechat.getInstance().shareListener != null) {
                        wechat.getInstance().shareListener.onFinish(shareResult);
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
                break;
            case ConstantsAPI.COMMAND_SENDAUTH:
                // A non-zero errCode reports onFailed with -1 and the label from the first switch,
                // not the SDK's own code, and no success follows it.
                if (baseResp.errCode != 0 && wechat.getInstance().mLoginListener != null) {
                    wechat.getInstance().mLoginListener.onFailed(-1, error_info);
                    break;
                }
                //SendAuth.Resp  微信登陆的回调
                SendAuth.Resp sendAuthResp = (SendAuth.Resp) baseResp;
                JSONObject loginResult = new JSONObject();
                try {
                    loginResult.put("errCode", sendAuthResp.errCode);
                    loginResult.put("code", sendAuthResp.code);
                    loginResult.put("country", sendAuthResp.country);
                    loginResult.put("errStr", sendAuthResp.errStr);
                    loginResult.put("lang", sendAuthResp.lang);
                    loginResult.put("openId", sendAuthResp.openId);
                    loginResult.put("state", sendAuthResp.state);
                    loginResult.put("transaction", sendAuthResp.transaction);
                    loginResult.put("url", sendAuthResp.url);
                    Log.d(TAG, loginResult.toString());
                    if (wechat.getInstance().mLoginListener != null) {
                        wechat.getInstance().mLoginListener.onSucess(loginResult);
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
                break;
            default:
                Log.d(TAG, "not processed onResp:" + baseResp.toString() + " " + baseResp.getType());
                break;
        }

        // The activity closes after every response, including unhandled types, so it never stays
        // on screen after the SDK has called back.
        finish();
    }
}
