/*
 * A stats plug-in built on Bugly crash reporting. While the application is created, it registers
 * itself as a stat provider and starts crash reporting. Its init reports success at once, and it
 * keeps each stat event as crash-report user data.
 */
package com.syrevan.bugly;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.syrevan.base.EasySDK;
import com.syrevan.base.IPlugin;
import com.syrevan.base.IPluginListener;
import com.syrevan.base.IStat;
import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONObject;

public class bugly extends IPlugin implements IStat {
    private static final String TAG = "bugly";

    @Override
    public void onAppCreate() {
        Log.d("EasySDK", "bugly onAppCreate");
        // Registered under getName(), which is also the log tag, so the script addresses it as
        // "bugly".
        EasySDK.getInstance().addStatPlugin(getName(), this);
        //在Application初始化时启动崩溃上报
        CrashReport.initCrashReport(EasySDK.getInstance().getApplication(), "YOUR_BUGLY_APP_ID", false);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void init(Activity activity, IPluginListener pluginListener) {
        // There is nothing to set up here, so this plug-in never holds up EasySDK's combined init
        // report.
        pluginListener.onInitSucess();
    }

    @Override
    public void addStat(String event, JSONObject data) {
        Log.d(TAG, "addStat " + event + " " + data);
        // Each event is kept as Bugly user data, so it travels with the next crash report.
        CrashReport.putUserData(EasySDK.getInstance().getApplication(), event, data.toString());
    }

    @Override
    public String getName() {
        return TAG;
    }
}
