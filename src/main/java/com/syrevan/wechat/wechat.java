/*
 * Provides WeChat login and mini-program sharing as a login and share plugin. onAppCreate
 * registers it with EasySDK under "wechat" for both roles. init creates the WeChat API, registers
 * the app, reports success, and listens for a refresh broadcast that registers the app again.
 * login and share only send requests and keep their listeners in public fields. The static
 * getInstance exposes the first initialized plugin, so those listeners and the API can be reached
 * from outside the instance. handleMessage answers queries about whether WeChat is installed.
 */
package com.syrevan.wechat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.syrevan.base.EasySDK;
import com.syrevan.base.ILogin;
import com.syrevan.base.ILoginListener;
import com.syrevan.base.ILogoutListener;
import com.syrevan.base.IMessage;
import com.syrevan.base.IPlugin;
import com.syrevan.base.IPluginListener;
import com.syrevan.base.IResponse;
import com.syrevan.base.IShare;
import com.syrevan.base.IShareListener;
import com.syrevan.base.ResponseIsWechatInstalled;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class wechat extends IPlugin implements ILogin, IShare {
    private static final String TAG = "EasySDK";
    /**
     * Set only by the first init call. Later instances never replace it.
     */
    private static wechat instance;

    private Context mContext;
    private IPluginListener mPluginListener = null;
    public   ILoginListener mLoginListener = null;
    public IWXAPI api;

    public IShareListener shareListener = null;

    public static wechat getInstance() {
        return instance;
    }
    @Override
    public void onAppCreate() {
        Log.d(TAG, "wechat onAppCreate");
        EasySDK.getInstance().addLoginPlugin(getName(), this);
        EasySDK.getInstance().addSharePlugin(getName(), this);
    }

    @Override
    public void onAppTerminate() {
        // The flag keeps unregisterReceiver from running when init never registered the receiver.
        if (isReceiverRegister)
            mContext.unregisterReceiver(receiver);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void init(Activity activity, IPluginListener pluginListener) {
        mContext = activity;
        mPluginListener = pluginListener;
        if (instance == null) {
            instance = this;
        }

        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");

        // Success is reported without any check of createWXAPI or registerApp, and before the
        // receiver is registered.
        mPluginListener.onInitSucess();
        mContext.registerReceiver(receiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        isReceiverRegister = true;
    }

    @Override
    public IResponse handleMessage(IMessage iMessage) {
       // Only the install query gets an answer. Any other message type returns null.
       switch(iMessage.getType()) {
           case IS_WECHAT_INSTALLED: {
               ResponseIsWechatInstalled responseIsWechatInstalled = new ResponseIsWechatInstalled();
               responseIsWechatInstalled.isWechatInstalled = isWxAppInstalledAndSupported( mContext );
               return responseIsWechatInstalled;
           }
           default:
               break;
       }
        return null;
    }

    @Override
    public void login(ILoginListener iLoginListener) {
        mLoginListener = iLoginListener;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "none";
        // The result of sendReq is not checked, and mLoginListener is not called in this class.
        api.sendReq(req);
    }

    @Override
    public void logout(ILogoutListener iLogoutListener) {
        // Logout makes no WeChat API call. It only notifies the listener.
        if (iLogoutListener != null)
            iLogoutListener.onLogout();
    }

    public boolean isWXAppInstalled() {
        return api.isWXAppInstalled();
    }
    public boolean isWxAppInstalledAndSupported(Context context) {
        // When the API says WeChat is not installed, the method falls back to scanning installed
        // packages for the WeChat package name. So a true result does not mean the API accepts the
        // app as supported.
        if(!api.isWXAppInstalled()){
            List<PackageInfo> localPackageInfos = context.getPackageManager().getInstalledPackages(0);
            if (localPackageInfos != null) {
                for(int i = 0; i < localPackageInfos.size(); i++) {
                    if(localPackageInfos.get(i).packageName.equals("com.tencent.mm")) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    private boolean isReceiverRegister = false;
    /**
     * Each refresh broadcast registers the app id with the API again.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            api.registerApp("YOUR_WECHAT_APP_ID");
        }
    };

    /**
     * Downloads the image with a blocking read on the calling thread, so share runs it on its
     * caller's thread. Any exception is logged and gives null, including a drawable that is not a
     * BitmapDrawable, where the cast fails.
     */
    private static byte[] getThumb(String thumbUrl) {
        try {
            URL url = new URL(thumbUrl);
            InputStream stream = url.openStream();
            BitmapDrawable d;
            try {
                d = (BitmapDrawable)BitmapDrawable.createFromStream(stream, "image.jpg");
            } finally {
                // The stream is closed even when decoding throws.
                stream.close();
            }
            Bitmap bmp = d.getBitmap();
            byte[] result = bitmap2Bytes(bmp);
            // The bitmap is recycled only after compression has copied its pixels into the byte
            // array.
            bmp.recycle();
            return result;

        } catch (Exception ex) {
            Log.d("layaPaint", ex.toString());
            return null;
        }
    }

    private static byte[] bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Always re-encodes as JPEG at quality 90, whatever the source format.
        bm.compress(Bitmap.CompressFormat.JPEG, 90, baos);
        return baos.toByteArray();
    }

    private static String buildTransaction(String type) {
        // Gives the type followed by the current time in milliseconds, or only the milliseconds
        // when type is null. For example, "miniProgram" becomes "miniProgram" with the millisecond
        // count appended.
        return type == null? String.valueOf(System.currentTimeMillis()):type + System.currentTimeMillis();
    }

    @Override
    public void share(JSONObject jsonObject, IShareListener iShareListener) {
        Log.d(TAG, "share " + jsonObject.toString());
        shareListener = iShareListener;
        try {
            WXMiniProgramObject miniProgram = new WXMiniProgramObject();
            // Any of the required keys being absent throws. The catch prints the stack trace and
            // gives the listener the same param error as the check below.
            miniProgram.webpageUrl = jsonObject.getString("link");
            miniProgram.miniprogramType = 0;
            miniProgram.userName = jsonObject.getString("origin_id");//小程序原始id
            miniProgram.path = jsonObject.getString("share_param");//小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
            miniProgram.withShareTicket = true;
            WXMediaMessage msg = new WXMediaMessage(miniProgram);
            msg.title = jsonObject.getString("title");
            String imgsrc = jsonObject.getString("imgsrc");
            Log.d(TAG, "share " + imgsrc);
            // If the download fails, thumbData is null and the message is still built.
            msg.thumbData = getThumb(imgsrc);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("miniProgram");//用于唯一标识一个请求。建议设置为不同类型的分享不同的前缀，如网页分享为webpage，即transaction为“webpage”。
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;//分享到会话
            // If checkArgs rejects the request, the listener gets errCode -99999 and nothing is
            // sent.
            if (!req.checkArgs()) {
                JSONObject retJson = new JSONObject();
                retJson.put("errCode", -99999);
                retJson.put("errStr", "param error");
                shareListener.onFinish(retJson);
                return;
            }
            // Only rejected arguments or exceptions call shareListener here. A request that is
            // sent gets no result in this method.
            api.sendReq(req);
        }catch (Exception e) {
            e.printStackTrace();
            // Exceptions get the same errCode and text as a checkArgs failure, so the caller
            // cannot tell the two apart.
            try {
                JSONObject retJson = new JSONObject();
                retJson.put("errCode", -99999);
                retJson.put("errStr", "param error");
                shareListener.onFinish(retJson);
            } catch (JSONException ignored) {
            }
        }
    }

    @Override
    public String getName() {
        return "wechat";
    }
}
