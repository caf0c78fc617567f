/*
 * Lifecycle and init hooks that every plug-in implements, plus the name that is its key in
 * EasySDK. Only onAppTerminate and handleMessage have defaults.
 */
package com.syrevan.base;

import android.app.Activity;
import android.content.Intent;

/**
 * Base of every plug-in that EasySDK creates from the application's list. onAppCreate registers the
 * plug-in under its roles; init runs once the main activity is up and reports through the listener.
 */
public abstract class IPlugin {
    public abstract void onAppCreate();

    /**
     * Empty by default, so a plug-in overrides it only when it needs this hook.
     */
    public void onAppTerminate() {
    }

    public abstract void onDestroy();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void init(Activity activity, IPluginListener pluginListener);

    /**
     * Plug-ins that answer no message keep this default and reply null.
     */
    public IResponse handleMessage(IMessage message) {
        return null;
    }

    public abstract String getName();
}
