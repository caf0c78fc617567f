/*
 * The launch activity: it shows a splash, makes sure storage permission is held, initialises
 * EasySDK, loads `config.ini`, checks for an APK update, and only then creates the game engine and
 * shows its view. `startInit` is reached either directly from `onCreate` or from the permission
 * result, and an EasySDK init success leads through the two `checkApkUpdate` overloads to
 * `initEngine` when the result is 1. Without a network, a settings dialog starts an activity for
 * result with `AR_CHECK_UPDATE`, and `onActivityResult` then restarts the whole check. `isLoad`
 * guards every lifecycle call forwarded to the engine plugin. Activity and permission results are
 * split between EasySDK and the engine by request code.
 */
package demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;

import com.layabox.layame.R;
import com.syrevan.base.EasySDK;
import com.syrevan.base.IEasySDKListener;

import java.io.InputStream;

import eldetia.autoupdateversion.AutoUpdateAPK;
import eldetia.autoupdateversion.DialogHelper;
import eldetia.autoupdateversion.PermissionUtils;
import eldetia.game.IMarket.IPlugin;
import eldetia.game.IMarket.IPluginRuntimeProxy;
import eldetia.game.Market.GameEngine;
import eldetia.game.config.config;
import eldetia.game.utility.Constants;

public class MainActivity extends Activity {
    /**
     * Shown in `onCreate` and dismissed in `doDestroy` if it is still showing.
     */
    public static SplashDialog mSplashDialog;
    /**
     * Request code passed to the network settings screen; when it returns, `onActivityResult` runs
     * the update check again.
     */
    public static final int AR_CHECK_UPDATE = 1;
    private IPlugin mPlugin = null;
    private IPluginRuntimeProxy mProxy = null;
    /**
     * Set only at the end of `initEngine`; until then `mPlugin` is null, so `onPause`, `onResume`
     * and `onDestroy` skip the plugin calls.
     */
    boolean isLoad = false;
    boolean isExit = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // [Workaround] Ignore the activity started from icon
        if (!isTaskRoot()) {
            finish();
            Log.w("ContentValues", "[Workaround] Ignore the activity started from icon!");
            return;
        }

        // `requestFeature` must run before any content is set; the content is set much later, in
        // `initEngine`.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            //透明状态栏MD
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //透明导航栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // `startInit` and its callbacks reach this activity through `JSBridge.mMainActivity`, so
        // it must be set before `startInit` runs.
        JSBridge.mMainActivity = this;

        mSplashDialog = new SplashDialog(this);
        mSplashDialog.showSplash();

        // If permission is not yet held, `startInit` runs only from the request code 1 branch of
        // `onRequestPermissionsResult`.
        if (PermissionUtils.checkExternalStoragePermission(JSBridge.mMainActivity))
            startInit();
    }

    public void startInit() {
        EasySDK.getInstance().init(this, new IEasySDKListener() {
            @Override
            public void onInitSucess() {
                // `LayaApp` receives its context before the update check starts, so it is set even
                // if the engine is never created.
                LayaApp.init(JSBridge.mMainActivity);
                JSBridge.mMainActivity.checkApkUpdate(JSBridge.mMainActivity);
            }

            @Override
            public void onInitFailed(int errCode, String errMsg) {

            }
        });
    }

    public void initEngine() {
        mProxy = new RuntimeProxy(this);
        mPlugin = new GameEngine(this);
        // The runtime proxy is attached before the options are set and before `game_plugin_init`
        // runs.
        mPlugin.game_plugin_set_runtime_proxy(mProxy);
        mPlugin.game_plugin_set_option("localize", "false");
        mPlugin.game_plugin_set_option("gameUrl", "https://game.example/game/version.json");
        mPlugin.game_plugin_init(3);
        setContentView(mPlugin.game_plugin_get_view());
        // `isLoad` is set only after the view has been installed, so lifecycle forwarding starts
        // only once the plugin is fully set up.
        isLoad = true;
    }

    public boolean isOpenNetwork(Context context) {
        // When the config turns the network check off, the device is always treated as online.
        if(!config.GetInstance().m_bCheckNetwork){
            return true;
        }
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean openNetwork = true;
        // The device counts as offline if there is no active network, or if the active network is
        // not available or not connected.
        if (connManager.getActiveNetworkInfo() == null
                || !connManager.getActiveNetworkInfo().isAvailable() || !connManager.getActiveNetworkInfo().isConnected()) {
            openNetwork = false;
        }
        return openNetwork;
    }

    public void settingNetwork(final Context context,final int requestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("连接失败，请检查网络或与开发商联系").setMessage("是否对网络进行设置?");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Intent intent;
                    // `Build.VERSION.SDK` is parsed from a string. Above API 10 the generic
                    // wireless settings action is used; for example, API 28 opens
                    // `ACTION_WIRELESS_SETTINGS`. Older devices name the settings component
                    // explicitly.
                    if (Integer.valueOf(Build.VERSION.SDK) > Build.VERSION_CODES.GINGERBREAD_MR1) {
                        intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    } else {
                        intent = new Intent();
                        ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                        intent.setComponent(comp);
                        intent.setAction(Intent.ACTION_VIEW);
                    }
                    ((Activity)context).startActivityForResult(intent,requestCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                ((Activity)context).finish();
            }
        });
        AlertDialog alertDialog = builder.create();
        // Touching outside the dialog does not dismiss it, so the user must pick one of the two
        // buttons.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    public void checkApkUpdate(final Context context, final ValueCallback<Integer> callback){
        if(isOpenNetwork(context)) {
            // Any value of `IsHandleUpdateAPK` other than `"0"`, including when the key is
            // missing, hands the decision to `AutoUpdateAPK`; `"0"` skips it and reports 1 at
            // once.
            if (!"0".equals(config.GetInstance().getProperty("IsHandleUpdateAPK", "0"))) {
                Log.e("0","==============Java流程 checkApkUpdate");
                new AutoUpdateAPK(context, new ValueCallback<Integer>() {
                    @Override
                    public void onReceiveValue(Integer value) {
                        Log.e("",">>>>>>>>>>>>>>>>>>");
                        callback.onReceiveValue(value);
                    }
                });
            } else {
                Log.e("0", "==============Java流程 checkApkUpdate 不许要自己管理update");
                // A value of 1 tells the caller to go on and start the engine.
                callback.onReceiveValue(1);
            }
        }else{
            settingNetwork(context,MainActivity.AR_CHECK_UPDATE);
        }
    }


    public void checkApkUpdate(final Context context) {
        // The config must be loaded before the overload below reads `m_bCheckNetwork` and
        // `IsHandleUpdateAPK`; it is reloaded on every retry from `onActivityResult`.
        InputStream is = getClass().getResourceAsStream("/assets/config.ini");
        config.GetInstance().init(is);

        checkApkUpdate(context,new ValueCallback<Integer>(){

            @Override
            public void onReceiveValue(Integer value) {
                // Only a value of 1 starts the engine; any other value closes the activity.
                if(value == 1){
                    initEngine();
                }else{
                    finish();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The update check is rerun here, and the result is still passed on below to EasySDK,
        // because `AR_CHECK_UPDATE` is not one of the engine's request codes.
        if (requestCode == AR_CHECK_UPDATE) {
            checkApkUpdate(this);
        }

        Log.d("laya", "onActivityResult: requestCode "+ requestCode);
        Log.d("laya", "onActivityResult: resultCode "+  resultCode);
        Log.d("laya", "onActivityResult: intent "+ data);
        Log.d("laya", "onActivityResult: intent "+ (data==null));

        // The select and camera request codes belong to the game engine, everything else goes to the SDK
        if (requestCode != Constants.REQUEST_SELECT_REQUEST_CODE && requestCode != Constants.REQUEST_GET_BY_CAMERA)
        {
            EasySDK.getInstance().onActivityResult(requestCode,resultCode,data);
        }else
        {
            // The engine instance may not exist yet if the result arrives before `initEngine` has
            // run.
            if(GameEngine.getInstance()!=null) {
                GameEngine.getInstance().onActivityResult(requestCode, resultCode, data);
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(isLoad) {
            mPlugin.game_plugin_onPause();
        }

        EasySDK.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        // The system bars are hidden before `super.onResume`, and again on every focus change
        // below.
        hideNavigationBar();
        super.onResume();

        Log.d("0", "isXiaomi " + isXiaoMi(this));
        // On those Xiaomi devices the translucent navigation flags are added again on each resume.
        if(isXiaoMi(this)){
            translucentNavigation();
        }

        if(isLoad) {
            mPlugin.game_plugin_onResume();
        }

        EasySDK.getInstance().onResume();
    }

    @Override
    protected void onDestroy() {
            super.onDestroy();

            // EasySDK and the dialogs are torn down before the engine plugin is destroyed.
            doDestroy();

        if(isLoad) {
            mPlugin.game_plugin_onDestory();
        }
    }

    private void doDestroy() {
        EasySDK.getInstance().onDestroy();

        if (mSplashDialog != null && mSplashDialog.isShowing()) {
            mSplashDialog.dismiss();
        }

        // Closes any dialog still open through `DialogHelper`, so none is left behind after the
        // activity is destroyed.
        DialogHelper.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    //监听安卓6.0权限申请情况
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 is the storage permission. Both branches end in `startInit`: a denial
        // only shows a warning first and continues once the user taps OK.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //允许权限，有文件读写权限
                startInit();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.waring);
                builder.setMessage(R.string.permission_waring);
                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startInit();
                    }
                });
                builder.show();
            }
        }

        // The camera and save-image permission codes go to the engine, and only once it exists.
        if ((requestCode == Constants.REQUEST_PERMISSION_CODE_CAMERA || requestCode == Constants.REQUEST_PERMISSION_CODE_SAVE_IMAGE) && GameEngine.getInstance() != null){
         GameEngine.getInstance().onRequestPermissionsResult( requestCode, permissions, grantResults);
        }
    }



    /**
     * 是否小米设备
     */
    public static boolean isXiaoMi(Context context) {
        // Returns true only when the manufacturer is exactly "Xiaomi" and the global setting
        // `force_fsg_nav_bar` is non-zero; a missing setting reads as 0 and gives false.
        if (Build.MANUFACTURER.equals("Xiaomi")) {
            if (Settings.Global.getInt(context.getContentResolver(), "force_fsg_nav_bar", 0) != 0) {
                return true;
            }
        }
        return false;
    }

    private void translucentNavigation() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }


    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        int safeHeight = -1;

        Log.d("notch", "onAttachedToWindow: ");
        if (NotchUtils.isNotch(this)) {
            safeHeight = NotchUtils.getSafeHeight(this);
        }
    }

    private void hideNavigationBar() {
        // Immersive sticky mode lets the bars reappear only briefly on a swipe. The flags are
        // reapplied on resume and on each focus change, so full screen comes back after dialogs or
        // other windows.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        hideNavigationBar();
    }
}
