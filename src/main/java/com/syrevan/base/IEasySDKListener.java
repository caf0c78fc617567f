package com.syrevan.base;

/**
 * What EasySDK.init reports to its caller once for all plug-ins: the same two calls as a plug-in's.
 */
public interface IEasySDKListener extends IPluginListener {
}
