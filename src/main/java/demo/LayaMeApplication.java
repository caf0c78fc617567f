/*
 * At process start, builds the JSON list of SDK plugins and passes it, together with the
 * Application, to `EasySDK.onAppCreate`, before any activity is created.
 */
package demo;

import android.app.Application;
import android.util.Log;

import com.syrevan.base.EasySDK;

import org.json.JSONArray;
import org.json.JSONException;

public class LayaMeApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        try {
            // Each entry names a plugin class path, a project name and its parameters, and one
            // entry also lists nested plugins. org.json's lenient parser accepts the single-quoted
            // strings.
            JSONArray sdks = new JSONArray("[{'classpath':'com.syrevan.qq.qq','projectName':'pluginQQ','parameters':{'QQ_APP_ID':'YOUR_QQ_APP_ID'}},{'classpath':'com.syrevan.bugly.bugly','projectName':'pluginBugly','parameters':{'BUGLY_APP_ID':'YOUR_BUGLY_APP_ID'}},{'classpath':'com.syrevan.openadsdk.openadsdk','projectName':'pluginOpenAdSDK','parameters':{'TTAdSdk_APP_ID':'YOUR_TTADSDK_APP_ID','TTAdSdk_RewardVideo_CodeId':'YOUR_TTADSDK_REWARD_VIDEO_CODE_ID'},'plugins':[{'projectName':'open_ad_sdk'}]},{'classpath':'com.syrevan.wechat.wechat','projectName':'pluginWechat','parameters':{'WX_APP_ID':'YOUR_WX_APP_ID'}}]");

            //初始化 按照各中介需求，完成相关初始化操作（如微信的初始化等)
            EasySDK.getInstance().onAppCreate(this, sdks);
        } catch (JSONException e) {
            // On a parse failure `onAppCreate` is never called, so none of the listed plugins is
            // set up.
            e.printStackTrace();
            Log.e("LayaBox", "LayaMeApplication: " + e.getMessage());
        }
    }
}
