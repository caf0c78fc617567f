/*
 * Wraps the host activity as the engine's runtime proxy and keeps that activity for the proxy's
 * whole life.
 */
package demo;

import android.app.Activity;

import eldetia.game.IMarket.IPluginRuntimeProxy;

/**
 * What MainActivity hands the engine so that it can reach its host activity.
 */
public class RuntimeProxy implements IPluginRuntimeProxy {
    private final Activity mActivity;

    public RuntimeProxy(Activity activity) {
        mActivity = activity;
    }
}
