/*
 * Each test launches MainActivity with storage granted, then plays the script's side and the other
 * party's side in turn. It makes a bridge call, answers any activity that was started through
 * Robolectric, drains the looper, and compares the lines that reached the script. The log grows
 * during a test, so later checks index into it or compare the whole list.
 */
package demo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game's script calling the bridge, with QQ, the ad network and the package list answering
 * through the host.
 */
@RunWith(RobolectricTestRunner.class)
public class LayaAppTest {
    private static final String TOKEN_ANSWER = "{\"access_token\":\"T0K\",\"expires_in\":\"7776000\",\"openid\":\"OP3N\"}";
    /**
     * The expected script line carries access_token as code and openid as openId, with errCode 0.
     */
    private static final String QQ_LOGIN = "CallBackToJS LayaApp.login {\"errCode\":0,\"code\":\"T0K\",\"openId\":\"OP3N\"}";
    private MainActivity activity;

    @Before
    public void startApp() {
        activity = AppHost.launch(true).get();
    }

    /** The script asks for a QQ login; returns the QQ app's request. */
    private ShadowActivity.IntentForResult qqLogin() {
        LayaApp.login("qq");
        AppHost.idle();
        // Null when the login started no activity, as happens while a session is still valid.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private void qqAnswers(ShadowActivity.IntentForResult request, int resultCode, Intent answer) {
        // Delivers the answer through the activity's onActivityResult, as the QQ app's return
        // would.
        shadowOf(activity).receiveResult(request.intent, resultCode, answer);
        AppHost.idle();
    }

    /** Makes the script's calls of LayaApp, e.g. "login qq", and returns all that reached the script. */
    private List<String> scriptAfter(String... calls) throws Exception {
        for (String call : calls) {
            AppHost.call("LayaApp " + call);
        }
        return AppHost.script();
    }

    @Test
    public void qqLoginAnswersTheScriptWithTokenAndOpenId() {
        ShadowActivity.IntentForResult request = qqLogin();
        // The request goes to the QQ app with request code 11101, the same code MainActivityTest
        // expects to reach the plug-ins.
        assertEquals(11101, request.requestCode);
        assertEquals("com.tencent.mobileqq", request.intent.getPackage());
        qqAnswers(request, Activity.RESULT_OK, new Intent().putExtra("response", TOKEN_ANSWER));
        assertEquals(Arrays.asList(QQ_LOGIN), AppHost.script());
    }

    @Test
    public void qqLoginCancelErrorAndIncompleteAnswers() {
        qqAnswers(qqLogin(), Activity.RESULT_CANCELED, null);
        // A cancel reloads the page instead of calling the login callback.
        assertEquals(Arrays.asList("RunJS window.location.reload();"), AppHost.script());

        qqAnswers(qqLogin(), Activity.RESULT_OK, new Intent().putExtra("error_code", -6).putExtra("error_msg", "denied"));
        // An error answer gives code -1; this is the second line, after the reload from the first
        // login.
        assertEquals("CallBackToJS LayaApp.login {\"code\":-1}", AppHost.script().get(1));

        qqAnswers(qqLogin(), Activity.RESULT_OK, new Intent().putExtra("response", "{\"access_token\":\"T0K\",\"expires_in\":\"60\"}"));
        // A token without an openid adds no line, so the log stays at 2 lines.
        assertEquals("an answer without openid reaches no one", 2, AppHost.script().size());
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        qqAnswers(qqLogin(), Activity.RESULT_OK, new Intent().putExtra("response", TOKEN_ANSWER));
        LayaApp.login("qq");
        AppHost.idle();
        // The first login leaves a session, so the second login answers from it without starting
        // QQ.
        assertNull("a valid session asks QQ nothing", shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("a valid session answers at once", Arrays.asList(QQ_LOGIN, QQ_LOGIN), AppHost.script());

        // Logout's callback has an empty payload and comes third, after the two logins.
        assertEquals("CallBackToJS LayaApp.logout ", scriptAfter("logout qq").get(2));
        // Once the session is gone, login asks QQ again.
        assertEquals(11101, qqLogin().requestCode);
    }

    @Test
    public void rewardedVideoWatchedToTheEnd() throws Exception {
        // Here code is the string "0", unlike the numeric codes used by login.
        assertEquals(Arrays.asList("CallBackToJS LayaApp.showRewardVideo {\"code\":\"0\"}"), scriptAfter("showRewardVideo openadsdk {}"));
    }

    @Test
    public void wechatInstalledFromThePackageList() throws Exception {
        // No WeChat package is installed yet, so the first check is false.
        assertEquals("CallBackToJS LayaApp.checkIsAppInstalled {\"isInstalled\":false}", scriptAfter("checkIsAppInstalled wechat").get(0));
        PackageInfo wechatApp = new PackageInfo();
        wechatApp.packageName = "com.tencent.mm";
        // After com.tencent.mm is installed, wechat reads true while qq stays false.
        shadowOf(activity.getPackageManager()).installPackage(wechatApp);
        assertEquals(Arrays.asList(
                "CallBackToJS LayaApp.checkIsAppInstalled {\"isInstalled\":false}",
                "CallBackToJS LayaApp.checkIsAppInstalled {\"isInstalled\":true}",
                "CallBackToJS LayaApp.checkIsAppInstalled {\"isInstalled\":false}"),
                scriptAfter("checkIsAppInstalled wechat", "checkIsAppInstalled qq"));
    }

    @Test
    public void supportsListsProvidersInOrder() throws Exception {
        // Names come in registration order: share has only wechat, and an unknown functionality
        // such as pay gives an empty array.
        assertEquals(Arrays.asList(
                "CallBackToJS LayaApp.getSupports [\"qq\",\"wechat\"]",
                "CallBackToJS LayaApp.getSupports [\"wechat\"]",
                "CallBackToJS LayaApp.getSupports []"),
                scriptAfter("getSupports login", "getSupports share", "getSupports pay"));
    }

    @Test
    public void statEventReachesBuglyAndBadJsonIsDropped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        scriptAfter("addStat bugly level_up {\"level\":3}");
        assertEquals("{\"level\":3}", CrashReport.getUserData(app, "level_up"));
        // Removed so that the null below proves the malformed call stored nothing.
        CrashReport.removeUserData(app, "level_up");
        // "{level" is not valid JSON, so this event is dropped.
        scriptAfter("addStat bugly level_up {level");
        assertNull(CrashReport.getUserData(app, "level_up"));
    }

    @Test
    public void providerNamesThatNothingServes() throws Exception {
        // Only login and showRewardVideo answer an unknown provider; logout, share and addStat
        // leave no line, which matches EasySDK's branches.
        assertEquals(Arrays.asList(
                "CallBackToJS LayaApp.login {\"code\":-1}",
                "CallBackToJS LayaApp.showRewardVideo {\"code\":\"-1\"}"),
                scriptAfter("login weibo", "showRewardVideo admob {}", "logout weibo", "share qq {\"link\":\"x\"}", "addStat umeng level_up {}"));
    }

    @Test
    public void shareParamErrorAnswersAtOnce() {
        String paramError = "CallBackToJS LayaApp.share {\"errCode\":-99999,\"errStr\":\"param error\"}";
        // There is no idle between or after these calls, so both errors must arrive synchronously.
        // Each payload leaves origin_id or link empty, and imgsrc is empty in both.
        LayaApp.share("wechat", "{\"link\":\"https://game.example\",\"origin_id\":\"\",\"share_param\":\"?a=1\",\"title\":\"t\",\"imgsrc\":\"\"}");
        LayaApp.share("wechat", "{\"link\":\"\",\"origin_id\":\"gh_1\",\"share_param\":\"?a=1\",\"title\":\"t\",\"imgsrc\":\"\"}");
        assertEquals(Arrays.asList(paramError, paramError), AppHost.script());
        // A rejected share starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
