/*
 * Provides QQ login as a login plugin. onAppCreate registers it with EasySDK, and init creates the
 * QQ SDK instance and one result listener that every login attempt shares. login either starts an
 * interactive login or, when a session is already valid, reports it at once. onActivityResult
 * sends the login activity's result back into the shared listener. Success reaches the caller as
 * JSON with errCode 0, the access token under "code", and the openId. init must run before login,
 * logout or onActivityResult, because they use the fields it sets.
 */
package com.syrevan.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.syrevan.base.EasySDK;
import com.syrevan.base.ILogin;
import com.syrevan.base.ILoginListener;
import com.syrevan.base.ILogoutListener;
import com.syrevan.base.IPlugin;
import com.syrevan.base.IPluginListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class qq extends IPlugin implements ILogin {

    private static final String TAG = "qq";
    /**
     * Holds the activity passed to init, and login casts it back to Activity.
     */
    private Context mContext;
    private IPluginListener mPluginListener = null;
    public Tencent mTencent;
    /**
     * Set by each login call. The shared listener reports to whichever caller logged in last.
     */
    public  ILoginListener mLoginListener = null;
    private IUiListener mQQLoginListener;
    @Override
    public void onAppCreate() {
        Log.d("EasySDK", "qq onAppCreate");
        EasySDK.getInstance().addLoginPlugin(getName(), this);
    }

    @Override
    public void onAppTerminate() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void init(Activity activity, IPluginListener pluginListener) {
        mContext = activity;
        mPluginListener = pluginListener;

        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity, activity.getPackageName() + ".qq.fileprovider");

        mQQLoginListener = new IUiListener() {
            @Override
            public void onComplete(Object response) {
                // A null or empty response is only logged, so the login caller gets neither
                // success nor failure.
                if( null == response ) {
                    Log.d("EasySDK", "login onComplete 返回为空 登录失败");
                    return;
                }
                JSONObject jsonResponse = (JSONObject) response;
                if( jsonResponse.length() == 0 ) {
                    Log.d("EasySDK", "login onComplete 返回为空 登录失败");
                    return;
                }
                Log.d("EasySDK SDKQQAgentPref","AuthorSwitch_SDK:"+ SystemClock.elapsedRealtime());
                JSONObject resultJson = new JSONObject();
                try {
                    // getString throws if any of the three keys is missing. The catch below only
                    // logs it, and the caller again gets no callback.
                    String token = jsonResponse.getString("access_token");
                    String expires = jsonResponse.getString("expires_in");
                    String openId = jsonResponse.getString("openid");
                    // The SDK session is updated only when all three values are non-empty, but the
                    // success result below is still sent either way.
                    if( !TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) &&!TextUtils.isEmpty(openId) ) {
                        mTencent.setAccessToken(token, expires);
                        mTencent.setOpenId(openId);
                    }
                    Log.e("EasySDK ","openId "+openId+" expires "+expires);
                    resultJson.put("errCode", 0);
                    // The access token is handed over under the key "code".
                    resultJson.put("code", token);
                    resultJson.put("openId", openId);

                    Log.e("EasySDK ","login result openId "+openId);
                    if( mLoginListener != null ) {
                        mLoginListener.onSucess(resultJson);
                    }
                } catch (Exception e) {
                    Log.e("EasySDK ",e.toString());
                }
            }

            @Override
            public void onError(UiError uiError) {
                Log.d("EasySDK SDKQQAgentPref","doError"+SystemClock.elapsedRealtime());
                if( mLoginListener != null ) {
                    mLoginListener.onFailed( uiError.errorCode, uiError.errorMessage );
                }
            }

            @Override
            public void onCancel() {
                Log.d("EasySDK SDKQQAgentPref","onCancel"+SystemClock.elapsedRealtime());
                if( mLoginListener != null ) {
                    mLoginListener.onCancel();
                }
            }

            @Override
            public void onWarning(int i) {

            }
        };
        // With no plugin listener, init finishes silently. Otherwise success depends only on
        // createInstance returning non-null.
        if( mPluginListener != null ) {
            if( mTencent != null ) {
                mPluginListener.onInitSucess();
            }else {
                mPluginListener.onInitFailed(-1, "EasySDK: qq SDK init failed ");
            }
        }
    }

    @Override
    public void login(ILoginListener iLoginListener) {
        mLoginListener = iLoginListener;
        // When the session is already valid, no login request is sent, and the listener gets the
        // session's token and openId in the form onComplete gives.
        if (!mTencent.isSessionValid()) { // 是不是已经登录
            // The login result arrives later through onActivityResult, which passes it to
            // mQQLoginListener.
            mTencent.login((Activity) mContext, "all", mQQLoginListener);
        } else if (mLoginListener != null) {
            try {
                JSONObject resultJson = new JSONObject();
                resultJson.put("errCode", 0);
                resultJson.put("code", mTencent.getAccessToken());
                resultJson.put("openId", mTencent.getOpenId());
                mLoginListener.onSucess(resultJson);
            } catch (Exception e) {
                Log.e("EasySDK ",e.toString());
            }
        }
    }

    @Override
    public void logout(ILogoutListener iLogoutListener) {
        Log.d("EasySDK", "logout");
        // The logout listener is called right after the SDK logout, with no check of its outcome.
        mTencent.logout(mContext);
        if( iLogoutListener != null ) {
            iLogoutListener.onLogout();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "-->onActivityResult " + requestCode + " resultCode=" + resultCode);
        // QQ登录与应用栏的请求码
        if (requestCode == 11101 || requestCode == 10102){
            Tencent.onActivityResultData(requestCode,resultCode,data,mQQLoginListener);
        }
    }

    @Override
    public String getName() {
        return TAG;
    }
}
