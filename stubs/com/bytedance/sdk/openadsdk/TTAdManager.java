/*
 * Stand-in for the ad network SDK's manager, which TTAdSdk.getAdManager returns.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    /** The stand-in needs no permission. */
    public void requestPermissionIfNecessary(Context context) {
    }

    public TTAdNative createAdNative(Context context) {
        return TTAdSdk.isInitialized() ? new TTAdNative() : null;
    }
}
