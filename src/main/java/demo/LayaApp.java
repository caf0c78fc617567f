/*
 * A static bridge between the game's JavaScript and EasySDK. Each entry point takes a provider
 * name, posts its work to a Handler on the main looper, calls the matching EasySDK operation, and
 * returns results to JS through `callback`. `callback` posts again and calls
 * `ExportJavaFunction.CallBackToJS` with the JS function name as the key. Login cancel, logout and
 * switch events do not send a result; they reload the page through `ConchJNI.RunJS` instead.
 * `share` is the one entry point that runs directly on the calling thread without posting.
 */
package demo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.syrevan.base.EasySDK;
import com.syrevan.base.ILoginListener;
import com.syrevan.base.ILogoutListener;
import com.syrevan.base.IShareListener;
import com.syrevan.base.IVideoAdListener;
import com.syrevan.base.MessageIsWechatInstalled;
import com.syrevan.base.ResponseIsWechatInstalled;

import java.util.List;

import eldetia.game.browser.ConchJNI;
import eldetia.game.browser.ExportJavaFunction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LayaApp {
    private static final String TAG = "LayaApp";
    public static Activity mMainActivity = null;
    /**
     * Bound to the main looper, so every posted runnable runs on the UI thread whatever thread
     * called the static method.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
    private static LayaApp _instance = null;
    private static Context context = null;

    /**
     * Stores the context for later use; `MainActivity` calls this once EasySDK init has succeeded.
     */
    public static void init(Context activity) {
        context = activity;
    }

    /**
     * Every login outcome that returns data is reported under the JS key "login", whether it
     * succeeded or failed.
     */
    public static void login(String providerName) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                EasySDK.getInstance().login(providerName, new ILoginListener() {
                    @Override
                    public void onFailed(int code, String msg) {
                        //将数据返回给js
                        JSONObject result = new JSONObject();
                        try {
                            // The SDK's `code` and `msg` are ignored; JS receives `{"code":-1}`
                            // for every failure.
                            result.put("code", -1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callback("login", result);
                    }

                    @Override
                    public void onSucess(JSONObject data) {
                        //将数据返回给js
                        callback("login", data);
                    }

                    @Override
                    public void onCancel() {
                        Log.d(TAG, "onCancel");
                        // Cancel, logout and switch all reload the web page rather than calling
                        // back, so the game restarts from its entry point.
                        ConchJNI.RunJS("window.location.reload();");
                    }

                    @Override
                    public void onLogout() {
                        ConchJNI.RunJS("window.location.reload();");
                        Log.d(TAG, "onLogout2");
                    }

                    @Override
                    public void onSwitch() {
                        Log.i("LayaBox ", "onSwitch");
                        ConchJNI.RunJS("window.location.reload();");
                    }
                });
            }
        });
    }

    public static void logout(String providerName) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.i("LayaBox ", "logout " + providerName);
                EasySDK.getInstance().logout(providerName, new ILogoutListener() {
                    @Override
                    public void onLogout() {
                        // Logout sends an empty string as the result, not a JSON object.
                        callback("logout", "");
                        Log.d(TAG, "onLogout1");
                    }
                });
            }
        });
    }

    public static void showRewardVideo(String providerName, String data) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Only the provider name reaches EasySDK; results come back as string codes under
                // the "showRewardVideo" key.
                EasySDK.getInstance().showRewardVideo(providerName, new IVideoAdListener() {
                    @Override
                    public void onVideoAdFailed(String msg) {
                        Log.i("LayaBox", "视频加载失败,错误信息:\n" + msg);
                        JSONObject result = new JSONObject();
                        try {
                            result.put("code", "-1");
                            callback("showRewardVideo", result);
                        } catch (Exception e) {
                            Log.e("LayaBox ", e.toString());
                        }
                    }

                    @Override
                    public void onVideoAdClosed(boolean isFinished) {
                        Log.i("LayaBox", "VideoAd 视频关闭了");
                        JSONObject result = new JSONObject();
                        try {
                            // A video watched to the end reports `"0"` and one closed early
                            // reports `"-2"`; a load failure above reports `"-1"`. All three are
                            // strings, unlike login's integer `-1`.
                            result.put("code", isFinished ? "0" : "-2");
                            callback("showRewardVideo", result);
                        } catch (Exception e) {
                            Log.e("LayaBox ", e.toString());
                        }
                    }
                });
            }
        });
    }

    /**
     * Posting again means the JS call happens on a later main-loop pass even when the caller is
     * already on the main thread. For example, a login success becomes
     * `CallBackToJS(LayaApp.class, "login", data)`.
     */
    public static void callback(final String functionName, final Object result) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                ExportJavaFunction.CallBackToJS(LayaApp.class, functionName, result);
            }
        });
    }

    public static void checkIsAppInstalled(String providerName) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The response is cast to `ResponseIsWechatInstalled` whatever the provider name,
                // so this expects the named provider to answer with that type or null.
                ResponseIsWechatInstalled checkMessage = (ResponseIsWechatInstalled) EasySDK.getInstance().sendMessage(providerName, new MessageIsWechatInstalled());
                JSONObject result = new JSONObject();
                try {
                    // A null response is reported as `isInstalled: false` rather than failing.
                    result.put("isInstalled", checkMessage != null && checkMessage.isWechatInstalled);
                    callback("checkIsAppInstalled", result);
                } catch (Exception e) {
                    Log.e("LayaMe ", e.toString());
                }
            }
        });
    }

    public static void getSupports(String functionalityName) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                JSONArray result = new JSONArray();
                // The provider list must be non-null, because the for-each loop dereferences it.
                // Two providers give a two-element JSON array.
                List<String> providers = EasySDK.getInstance().getSupports(functionalityName);
                for (String provider : providers) {
                    result.put(provider);
                    Log.e("LayaMe ", provider);
                }
                // This calls `CallBackToJS` directly rather than through `callback`, because the
                // runnable is already on the main thread.
                ExportJavaFunction.CallBackToJS(LayaApp.class, "getSupports", result);
            }
        });
    }

    public static void share(String providerName, String strParam) {
        try {
            // If `strParam` is not valid JSON, the exception is only printed and JS receives no
            // "share" callback.
            JSONObject data = new JSONObject(strParam);
            EasySDK.getInstance().share(providerName, data, new IShareListener() {
                @Override
                public void onFinish(JSONObject data) {
                    //返回js回调
                    ExportJavaFunction.CallBackToJS(LayaApp.class, "share", data.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addStat(String providerName, String strEvent, String strData) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // An event whose data string fails to parse is dropped after the stack trace
                    // is printed.
                    JSONObject data = new JSONObject(strData);
                    EasySDK.getInstance().addStat(providerName, strEvent, data);
                }catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        });
    }
}
