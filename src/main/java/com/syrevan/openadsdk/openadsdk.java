/*
 * Wraps a reward-video ad SDK as a video-ad plugin. onAppCreate registers the plugin with EasySDK
 * and starts the SDK with the app id, and init then creates the ad-request object and reports the
 * result to the plugin listener. Each showRewardVideo call stores the caller's listener and starts
 * a fresh load. The loaded ad is kept in a field until the SDK reports it cached, then it is shown
 * on the main thread. SDK events are turned into onVideoAdFailed for load and playback errors and
 * into onVideoAdClosed, which carries whether playback reached the end.
 */
package com.syrevan.openadsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.syrevan.base.EasySDK;
import com.syrevan.base.IPlugin;
import com.syrevan.base.IPluginListener;
import com.syrevan.base.IVideoAd;
import com.syrevan.base.IVideoAdListener;

public class openadsdk extends IPlugin implements IVideoAd {
    public static final String TAG = "openadsdk";
    // 主线程handler，用于在主线程展示激励视频
    public static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Replaced on every showRewardVideo call, and callbacks read it when they fire, so a slow
     * earlier load reports to the most recent caller. It stays null if loadRewardAd is called
     * directly.
     */
    private IVideoAdListener videoAdListener = null;
    /**
     * Set in onRewardVideoAdLoad and cleared in onRewardVideoCached, so it is non-null only while
     * a loaded ad waits to be shown.
     */
    private TTRewardVideoAd mttRewardVideoAd = null;
    private TTAdNative mTTAdNative;



    /**
     * Nothing is preloaded: every call sends a new ad request, and the ad appears only after both
     * the load and cache callbacks have fired.
     */
    @Override
    public void showRewardVideo(IVideoAdListener videoAdListener) {
        this.videoAdListener = videoAdListener;
        loadRewardAd();
    }

    @Override
    public void onAppCreate() {
        Log.d(TAG, "onAppCreate");
        // Registered under getName(), which is TAG, so EasySDK finds this plugin by the key
        // "openadsdk".
        EasySDK.getInstance().addVideoAdPlugin(getName(), this);
        //在Application初始化时调用
        TTAdSdk.init(EasySDK.getInstance().getApplication(), new TTAdConfig.Builder()
                .appId(BuildConfig.TTAdSdk_APP_ID)                          //（必填）：应用Id，开发者可以从穿山甲流量变现平台上申请。
                .useTextureView(false)
                .appName(EasySDK.getInstance().getApplication().getApplicationContext().getString(R.string.app_name))        //（必填）：应用名称，就是游戏名
                .titleBarTheme(1)                                           //（选填）：AdSDK落地页面样式。（目前仅作用于电商广告详情页（非落地页）面的黄色和橙色悬浮栏的样式。落地页面样式仍需开发者自己控制）
                .allowShowNotify(true)                                      //（选填）：AdSDk是否允许SDK展示通知栏提示,默认允许。设置false表示不允许SDK下载时在通知栏中展示进度条，不利于用户认知App正在下载。
                .debug(false)                                               //（选填）：调试模式，默认不开启。
                .directDownloadNetworkType(4, 5)                            //（选填）：限定在指定的网络条件下才进行自动下载，可多选。
                .supportMultiProcess(false)                                 //（选填）：是否支持多进程,默认false。如果广告展示或者下载出现异常,可尝试开启。
                .build());
    }

    @Override
    public void onDestroy() {


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void init(Activity activity, IPluginListener pluginListener) {
        //创建TTAdNative对象,用于调用广告请求接口
        TTAdSdk.getAdManager().requestPermissionIfNecessary(EasySDK.getInstance().getContext());
        // Success is judged only by a non-null result. The permission request above is made first
        // and its outcome is not checked.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(EasySDK.getInstance().getContext());
        if (mTTAdNative != null) {
            pluginListener.onInitSucess();
        } else {
            // Failure carries code -1 and an empty message.
            pluginListener.onInitFailed(-1,"");
        }
    }

    public void loadRewardAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(BuildConfig.TTAdSdk_RewardVideo_CodeId)                 //广告位id
                .setSupportDeepLink(true)
                .setAdCount(2)                                        //请求广告数量为1到3条
                .setExpressViewAcceptedSize(1080, 1920)          //期望模板广告view的size,单位dp
                .setRewardName("金币")                                 //奖励的名称
                .setRewardAmount(3)                                  //奖励的数量
                .setUserID("")                          //用户id,必传参数
                .setOrientation(1)               //设置期望视频播放的方向
                .build();
        // mTTAdNative is assigned only in init, so init must have run before the first load.
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "onError");
                // Load failures pass only the SDK message to the caller and drop the numeric code,
                // which goes nowhere but the log.
                if (videoAdListener != null)
                    videoAdListener.onVideoAdFailed(message);
             }

            @Override
            public void onRewardVideoCached() {
                Log.d(TAG, "onRewardVideoCached");
                // This only shows an ad that onRewardVideoAdLoad has already stored. Clearing it
                // before posting means a second cached callback does not show the same ad twice.
                if (mttRewardVideoAd != null) {
                    final TTRewardVideoAd ad = mttRewardVideoAd;
                    mttRewardVideoAd = null;
                    // The ad is shown with EasySDK's context, not with the activity given to init.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ad.showRewardVideoAd(EasySDK.getInstance().getContext());
                        }
                    });
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.d(TAG, "onRewardVideoAdLoad");
                mttRewardVideoAd = ad;
                // The interaction listener is attached at load time, before the ad is cached and
                // shown, so it is in place for every playback event of this ad.
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    // Belongs to this one loaded ad, so each new load starts false. For example,
                    // if the video plays to the end, onVideoComplete sets it true and a later
                    // close reports onVideoAdClosed(true).
                    private boolean playFinished = false;
                    @Override
                    public void onAdShow() {
                        Log.d(TAG, "onAdShow");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d(TAG, "onAdVideoBarClick");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d(TAG, "onAdClose");
                        if (videoAdListener != null)
                            videoAdListener.onVideoAdClosed(playFinished);
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d(TAG, "onVideoComplete");
                        playFinished = true;
                    }

                    @Override
                    public void onVideoError() {
                        Log.d(TAG, "onVideoError");
                         // Playback errors report the fixed text "video error", not an SDK
                         // message.
                         if (videoAdListener != null)
                             videoAdListener.onVideoAdFailed("video error");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        // The verification result and reward values are only logged. Callers learn
                        // of a finished view only through the flag passed to onVideoAdClosed.
                        Log.d(TAG, "onRewardVerify");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d(TAG, "onSkippedVideo");
                        if (videoAdListener != null) {
                            // A skip always reports an unfinished close, whatever playFinished
                            // holds.
                            videoAdListener.onVideoAdClosed(false);
                        }
                    }
                });
            }
        });

    }

    @Override
    public String getName() {
        return TAG;
    }
}
