/*
 * Stand-in for the QQ SDK's answer listener (QQ's sign-in service can't be had here).
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
