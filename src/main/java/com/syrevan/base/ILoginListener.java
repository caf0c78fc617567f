/*
 * Callbacks a login provider uses to answer EasySDK.login's caller.
 */
package com.syrevan.base;

import org.json.JSONObject;

public interface ILoginListener {
    void onFailed(int code, String msg);

    void onSucess(JSONObject data);

    void onCancel();

    void onLogout();

    void onSwitch();
}
