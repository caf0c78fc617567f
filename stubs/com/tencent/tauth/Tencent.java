/*
 * Stand-in for the QQ SDK (QQ's sign-in service and app can't be had here). login opens the QQ app for
 * a result with request code 11101; the QQ app's answer comes back in that result's intent: the extra
 * "response" (a JSON object with access_token, expires_in and openid) with RESULT_OK, or the extras
 * "error_code" and "error_msg", or RESULT_CANCELED.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    public static final int REQUEST_LOGIN = 11101;
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private final String mAppId;
    private String mAccessToken;
    private String mOpenId;
    private long mExpiresAt;

    private Tencent(String appId) {
        mAppId = appId;
    }

    /**
     * Ignores context and authorities, which the SDK uses for its file provider.
     */
    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return mAccessToken != null && mOpenId != null && System.currentTimeMillis() < mExpiresAt;
    }

    public void setAccessToken(String token, String expiresIn) {
        mAccessToken = token;
        mExpiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
    }

    public void setOpenId(String openId) {
        mOpenId = openId;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public String getOpenId() {
        return mOpenId;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        Intent intent = new Intent(Intent.ACTION_VIEW).setPackage(QQ_PACKAGE)
                .putExtra("app_id", mAppId).putExtra("scope", scope);
        activity.startActivityForResult(intent, REQUEST_LOGIN);
        return 0;
    }

    public void logout(Context context) {
        mAccessToken = null;
        mOpenId = null;
        mExpiresAt = 0;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (listener == null) {
            return false;
        }
        if (data != null && data.hasExtra("error_code")) {
            listener.onError(new UiError(data.getIntExtra("error_code", -1), data.getStringExtra("error_msg")));
        } else if (resultCode == Activity.RESULT_OK) {
            String response = data == null ? null : data.getStringExtra("response");
            try {
                listener.onComplete(response == null ? null : new JSONObject(response));
            } catch (JSONException e) {
                listener.onError(new UiError(-4, "bad response: " + e.getMessage()));
            }
        } else {
            listener.onCancel();
        }
        return true;
    }
}
