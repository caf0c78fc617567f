/*
 * Stand-in for the ad network SDK's entry point (the ad network can't be had here): init keeps the
 * settings, and the manager hands out ad loaders only after it.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    private static TTAdConfig sConfig;
    private static final TTAdManager sManager = new TTAdManager();

    public static void init(Context context, TTAdConfig config) {
        Log.i("TTAdSdk", "init " + config.getAppId());
        sConfig = config;
    }

    public static TTAdManager getAdManager() {
        return sManager;
    }

    static boolean isInitialized() {
        return sConfig != null;
    }
}
