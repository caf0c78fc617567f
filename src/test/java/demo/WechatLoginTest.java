/*
 * Checks WeChat sign-in from start to end against the SDK stub. The game is launched with a fake
 * WeChat package installed, and LayaApp.login("wechat") must then open WeChat with a sign-in
 * command. WeChat's answer is an intent that starts WXEntryActivity; it must close that activity
 * and add one CallBackToJS line to AppHost.script(). A success hands the script errCode, code,
 * lang and state, while a denied sign-in hands it only code -1. Both helpers are static so
 * WechatShareTest can reuse them.
 */
package demo;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.syrevan.wechat.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * WeChat keeps its first plug-in instance for the JVM's life, so its answers are tested one class,
 * and one app start, at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class WechatLoginTest {
    /** WeChat answering by opening WXEntryActivity; returns whether the activity closed. */
    static boolean wechatAnswers(Intent answer) {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        AppHost.idle();
        return entry.isFinishing();
    }

    static MainActivity launchWithWechatInstalled() {
        MainActivity activity = AppHost.launch(true).get();
        // The stub's isWXAppInstalled looks up com.tencent.mm in the package manager, so without
        // this package sendReq returns false and WeChat is never opened.
        PackageInfo wechatApp = new PackageInfo();
        wechatApp.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(wechatApp);
        return activity;
    }

    @Test
    public void wechatLoginAnswersTheScriptWithTheAuthFields() {
        MainActivity activity = launchWithWechatInstalled();
        LayaApp.login("wechat");
        AppHost.idle();
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", request.getPackage());
        // 1 is COMMAND_SENDAUTH in the stub; the default 0 would show the extra was never set.
        assertEquals(1, request.getIntExtra("wx_command_type", 0));

        assertTrue(wechatAnswers(new Intent().putExtra("wx_command_type", 1).putExtra("wx_err_code", 0)
                .putExtra("wx_code", "C0DE").putExtra("wx_state", "none").putExtra("wx_lang", "zh_CN")));
        assertEquals(Arrays.asList("CallBackToJS LayaApp.login {\"errCode\":0,\"code\":\"C0DE\",\"lang\":\"zh_CN\",\"state\":\"none\"}"),
                AppHost.script());

        LayaApp.login("wechat");
        AppHost.idle();
        // -4 is ERR_AUTH_DENIED, and this answer carries no code, state or lang.
        assertTrue(wechatAnswers(new Intent().putExtra("wx_command_type", 1).putExtra("wx_err_code", -4)));
        assertEquals("a denied login is a failure alone", 2, AppHost.script().size());
        assertEquals("CallBackToJS LayaApp.login {\"code\":-1}", AppHost.script().get(1));
    }
}
