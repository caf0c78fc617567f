/*
 * onAppCreate comes first: it fills mPlugins, and each plug-in's own onAppCreate fills the role
 * maps. init follows once an activity exists and folds every plug-in's answer into one report to
 * the caller. After that, the bridge calls read the role maps by the name the script passes.
 * Activity results and destruction go to every plug-in in list order. All of this state lives in
 * the one shared instance.
 */
package com.syrevan.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Creates the plug-ins named in the application's list, keeps them by name and by role, and hands
 * each bridge call to the provider registered under the name the game asks for.
 */
public class EasySDK {
    private static final String TAG = "EasySDK";
    /**
     * Created on the first getInstance call; because the accessor is synchronized, two threads
     * cannot make two instances.
     */
    private static EasySDK instance;

    private Application mApplication;
    /**
     * Set only by init, so getContext returns null until init has run.
     */
    private Activity mContext;
    // Keyed by name in list order: a plug-in created again under the same name replaces the old one.
    private final Map<String, IPlugin> mPlugins = new LinkedHashMap<>();
    /**
     * The plug-ins fill these role maps themselves. A LinkedHashMap keeps a name's first position
     * even when the name is put again, and that fixes the order getSupports returns.
     */
    private final Map<String, ILogin> mLoginPlugins = new LinkedHashMap<>();
    private final Map<String, IShare> mSharePlugins = new LinkedHashMap<>();
    private final Map<String, IVideoAd> mVideoAdPlugins = new LinkedHashMap<>();
    private final Map<String, IStat> mStatPlugins = new LinkedHashMap<>();

    public static synchronized EasySDK getInstance() {
        if (instance == null) {
            instance = new EasySDK();
        }
        return instance;
    }

    public void onAppCreate(Application application, JSONArray sdks) {
        mApplication = application;
        for (int i = 0; i < sdks.length(); i++) {
            JSONObject sdk = sdks.optJSONObject(i);
            // An entry that is not an object gives an empty classpath, which Class.forName
            // rejects. It is then logged and skipped, as an unknown class or a class that is not
            // an IPlugin would be.
            String classpath = sdk == null ? "" : sdk.optString("classpath");
            IPlugin plugin;
            try {
                plugin = (IPlugin) Class.forName(classpath).getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                Log.e(TAG, "onAppCreate: can't create plugin " + classpath + ": " + e);
                continue;
            }
            // The plug-in is stored before its onAppCreate runs. Exceptions from getName or
            // onAppCreate are not caught and leave this method.
            mPlugins.put(plugin.getName(), plugin);
            plugin.onAppCreate();
        }
    }

    public Application getApplication() {
        return mApplication;
    }

    public Activity getContext() {
        return mContext;
    }

    public void addLoginPlugin(String name, ILogin plugin) {
        mLoginPlugins.put(name, plugin);
    }

    public void addSharePlugin(String name, IShare plugin) {
        mSharePlugins.put(name, plugin);
    }

    public void addVideoAdPlugin(String name, IVideoAd plugin) {
        mVideoAdPlugins.put(name, plugin);
    }

    public void addStatPlugin(String name, IStat plugin) {
        mStatPlugins.put(name, plugin);
    }

    /**
     * Runs every plug-in's init. The caller hears onInitSucess once, when every plug-in has reported
     * success, or onInitFailed once, with the first failure.
     */
    public void init(Activity activity, final IEasySDKListener listener) {
        mContext = activity;
        // A snapshot of the plug-ins at this call; its size is the number of successes needed.
        final List<IPlugin> plugins = new ArrayList<>(mPlugins.values());
        // This is a set, so a plug-in that reports success twice counts once. For example, with
        // two plug-ins, if one calls onInitSucess twice the count is still 1 of 2.
        final Set<IPlugin> ready = new HashSet<>();
        // A new flag and set are made for each init call and shared by that call's callbacks, so a
        // callback from an earlier round cannot report for this one.
        final boolean[] reported = {false};
        // With no plug-ins no callback would ever fire, so success is reported at once.
        if (plugins.isEmpty()) {
            listener.onInitSucess();
            return;
        }
        for (final IPlugin plugin : plugins) {
            plugin.init(activity, new IPluginListener() {
                @Override
                public void onInitSucess() {
                    ready.add(plugin);
                    // Only the report is guarded: a success after a failure still joins ready but
                    // is never passed on.
                    if (!reported[0] && ready.size() == plugins.size()) {
                        reported[0] = true;
                        listener.onInitSucess();
                    }
                }

                @Override
                public void onInitFailed(int errCode, String errMsg) {
                    Log.e(TAG, plugin.getName() + " init failed: " + errCode + " " + errMsg);
                    if (!reported[0]) {
                        reported[0] = true;
                        listener.onInitFailed(errCode, errMsg);
                    }
                }
            });
        }
    }

    public void login(String name, ILoginListener listener) {
        ILogin plugin = mLoginPlugins.get(name);
        if (plugin == null) {
            // An unknown name fails at once with code -1, so the caller is not left waiting;
            // logout, share and addStat only log in the same case.
            listener.onFailed(-1, "no login provider " + name);
            return;
        }
        plugin.login(listener);
    }

    public void logout(String name, ILogoutListener listener) {
        ILogin plugin = mLoginPlugins.get(name);
        if (plugin == null) {
            Log.e(TAG, "logout: no login provider " + name);
            return;
        }
        plugin.logout(listener);
    }

    public void share(String name, JSONObject data, IShareListener listener) {
        IShare plugin = mSharePlugins.get(name);
        if (plugin == null) {
            Log.e(TAG, "share: no share provider " + name);
            return;
        }
        plugin.share(data, listener);
    }

    public void showRewardVideo(String name, IVideoAdListener listener) {
        IVideoAd plugin = mVideoAdPlugins.get(name);
        if (plugin == null) {
            listener.onVideoAdFailed("no video ad provider " + name);
            return;
        }
        plugin.showRewardVideo(listener);
    }

    public void addStat(String name, String event, JSONObject data) {
        IStat plugin = mStatPlugins.get(name);
        if (plugin == null) {
            Log.e(TAG, "addStat: no stat provider " + name);
            return;
        }
        plugin.addStat(event, data);
    }

    /**
     * This looks up the plug-in's own name, not a role. Null means there is no such plug-in, or
     * the plug-in keeps IPlugin's default reply.
     */
    public IResponse sendMessage(String name, IMessage message) {
        IPlugin plugin = mPlugins.get(name);
        return plugin == null ? null : plugin.handleMessage(message);
    }

    /**
     * The names registered for one bridge call, in registration order.
     */
    public List<String> getSupports(String functionalityName) {
        Map<String, ?> providers;
        switch (functionalityName) {
            case "login": providers = mLoginPlugins; break;
            case "share": providers = mSharePlugins; break;
            case "showRewardVideo": providers = mVideoAdPlugins; break;
            case "addStat": providers = mStatPlugins; break;
            default: return Collections.emptyList();
        }
        // Returns a copy, so the caller may change the list without touching the registry; unknown
        // names get the empty list above.
        return new ArrayList<>(providers.keySet());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every plug-in gets every result, whatever the request code, so each plug-in must ignore
        // codes that are not its own.
        for (IPlugin plugin : mPlugins.values()) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        for (IPlugin plugin : mPlugins.values()) {
            plugin.onDestroy();
        }
    }
}
