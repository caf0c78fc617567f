/*
 * Stand-in for the game engine (script engine and renderer), which is not rebuilt here. It keeps what
 * the host gives it, builds a plain view where the game would draw, and logs every call it gets.
 */
package eldetia.game.Market;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import eldetia.game.IMarket.IPlugin;
import eldetia.game.IMarket.IPluginRuntimeProxy;

/**
 * The engine stores the options and the proxy without using them, and init builds a black View
 * that game_plugin_get_view then returns, while the lifecycle and result calls only log.
 */
public class GameEngine implements IPlugin {
    private static final String TAG = "GameEngine";
    private static GameEngine instance;

    private final Context mContext;
    private final Map<String, String> mOptions = new LinkedHashMap<>();
    private IPluginRuntimeProxy mProxy;
    private View mView;

    public GameEngine(Context context) {
        mContext = context;
        // getInstance returns the last engine constructed, and null before the first one.
        instance = this;
    }

    public static GameEngine getInstance() {
        return instance;
    }

    @Override
    public void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy) {
        mProxy = proxy;
    }

    @Override
    public void game_plugin_set_option(String key, String value) {
        mOptions.put(key, value);
    }

    @Override
    public void game_plugin_init(int threadMode) {
        Log.i(TAG, "game_plugin_init " + threadMode + " options " + mOptions + " proxy " + mProxy);
        mView = new View(mContext);
        mView.setBackgroundColor(Color.BLACK);
    }

    @Override
    public View game_plugin_get_view() {
        // This is null until game_plugin_init has run, because only init creates the view.
        return mView;
    }

    @Override
    public void game_plugin_onPause() {
        Log.i(TAG, "game_plugin_onPause");
    }

    @Override
    public void game_plugin_onResume() {
        Log.i(TAG, "game_plugin_onResume");
    }

    @Override
    public void game_plugin_onDestory() {
        Log.i(TAG, "game_plugin_onDestory");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode + " " + data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions) + " " + Arrays.toString(grantResults));
    }
}
