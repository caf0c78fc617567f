/*
 * Each plug-in's init answer: success, or failure with a code and a message.
 */
package com.syrevan.base;

public interface IPluginListener {
    void onInitSucess();

    void onInitFailed(int errCode, String errMsg);
}
