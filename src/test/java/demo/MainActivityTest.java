/*
 * Launches MainActivity under Robolectric and checks its host duties through what it leaves
 * behind: window flags, dialogs, started activities, permission requests, and the engine's log
 * lines under the GameEngine tag. Storage permission, network state and config are set before or
 * during a launch to steer it down each branch. Dialog buttons are clicked and the looper is
 * drained so that each branch's follow-up work runs.
 */
package demo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.WindowManager;
import android.webkit.ValueCallback;

import com.layabox.layame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import eldetia.game.config.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String[] STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Matches by prefix, so a logged line may carry more text after the expected part.
     */
    private static boolean engineLogged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GameEngine")) {
            if (item.msg.startsWith(message)) {
                return true;
            }
        }
        return false;
    }

    private static void click(int button) {
        // Clicks a button on the most recent dialog, then drains the looper so the click's work
        // runs.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        AppHost.idle();
    }

    @Test
    public void mainScreenStartsTheEngineAndPassesItsLifecycle() {
        ActivityController<MainActivity> controller = AppHost.launch(true);
        MainActivity activity = controller.get();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // The splash stays up after launch until the script hides it.
        assertTrue(MainActivity.mSplashDialog.isShowing());
        assertTrue(AppHost.engineShown(activity));
        // The engine is expected to get options with localize off and the game URL, together with
        // a RuntimeProxy.
        assertTrue(engineLogged("game_plugin_init 3 options {localize=false, gameUrl=https://game.example/game/version.json} proxy demo.RuntimeProxy"));

        controller.pause().stop().destroy();
        // onResume was logged during launch; pause and destroy add the other two lines.
        assertTrue(engineLogged("game_plugin_onResume"));
        assertTrue(engineLogged("game_plugin_onPause"));
        assertTrue(engineLogged("game_plugin_onDestory"));
        assertFalse("the splash closes with the activity", MainActivity.mSplashDialog.isShowing());
    }

    @Test
    public void storagePermissionAnswerGoesOnWithInit() {
        MainActivity granted = AppHost.launch(false).get();
        // Without the grant, launch asks for storage with request code 1 and holds the engine
        // back.
        ShadowActivity.PermissionsRequest request = shadowOf(granted).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertFalse(AppHost.engineShown(granted));
        granted.onRequestPermissionsResult(1, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        AppHost.idle();
        // With both permissions granted, the engine starts once the looper is drained.
        assertTrue(AppHost.engineShown(granted));

        MainActivity denied = AppHost.launch(false).get();
        denied.onRequestPermissionsResult(1, STORAGE, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // A denial shows a warning built from R.string.waring and R.string.permission_waring; its
        // positive button goes on with init anyway.
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(denied.getString(R.string.waring), shadowOf(warning).getTitle().toString());
        assertEquals(denied.getString(R.string.permission_waring), shadowOf(warning).getMessage().toString());
        assertFalse(AppHost.engineShown(denied));
        click(DialogInterface.BUTTON_POSITIVE);
        // After the click the engine starts, even though storage was refused.
        assertTrue(AppHost.engineShown(denied));
    }

    @Test
    public void offlineStartAsksForNetworkSettings() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, launch shows the offline dialog instead of starting the engine.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        MainActivity activity = AppHost.launch(true).get();
        assertEquals("连接失败，请检查网络或与开发商联系", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        click(DialogInterface.BUTTON_POSITIVE);
        // The positive button opens the wireless settings for a result under AR_CHECK_UPDATE.
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.intent.getAction());
        assertEquals(MainActivity.AR_CHECK_UPDATE, settings.requestCode);
        assertFalse(AppHost.engineShown(activity));
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Even RESULT_CANCELED leads back into the check; the network was restored first, so this
        // time the check passes.
        shadowOf(activity).receiveResult(settings.intent, MainActivity.RESULT_CANCELED, null);
        AppHost.idle();
        assertTrue("the check runs again on return", AppHost.engineShown(activity));

        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity declined = AppHost.launch(true).get();
        // The negative button finishes the activity.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(declined.isFinishing());
    }

    @Test
    public void apkUpdateCheckAnswersThroughTheUpdater() {
        MainActivity activity = AppHost.launch(true).get();
        // With IsHandleUpdateAPK=1 in the config, the check answers exactly once, with 1.
        config.GetInstance().init(new ByteArrayInputStream("IsHandleUpdateAPK=1\n".getBytes()));
        final List<Integer> answers = new ArrayList<>();
        activity.checkApkUpdate(activity, new ValueCallback<Integer>() {
            @Override
            public void onReceiveValue(Integer value) {
                answers.add(value);
            }
        });
        // The answer may be posted, so the looper is drained before the answers are counted.
        AppHost.idle();
        assertEquals(1, answers.size());
        assertEquals(1, (int) answers.get(0));
    }

    @Test
    public void resultAndPermissionCodesGoToTheEngineOrThePlugins() {
        MainActivity activity = AppHost.launch(true).get();
        // Result codes 18 and 21 and permission codes 19 and 22 are expected in the engine's log,
        // but 20 is not. Result code 11101 goes to the plug-ins instead.
        activity.onActivityResult(18, MainActivity.RESULT_OK, null);
        activity.onActivityResult(21, MainActivity.RESULT_OK, null);
        activity.onActivityResult(11101, MainActivity.RESULT_OK, new Intent());
        activity.onRequestPermissionsResult(19, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED});
        activity.onRequestPermissionsResult(22, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED});
        activity.onRequestPermissionsResult(20, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(engineLogged("onActivityResult 18"));
        assertTrue(engineLogged("onActivityResult 21"));
        assertFalse(engineLogged("onActivityResult 11101"));
        // The qq plug-in logs the code with resultCode=-1, which is the value of RESULT_OK.
        assertEquals("-->onActivityResult 11101 resultCode=-1", ShadowLog.getLogsForTag("qq").get(0).msg);
        assertTrue(engineLogged("onRequestPermissionsResult 19"));
        assertTrue(engineLogged("onRequestPermissionsResult 22"));
        assertFalse(engineLogged("onRequestPermissionsResult 20"));
    }

    @Test
    public void splashClosesWhenTheGameAsks() {
        AppHost.launch(true);
        assertTrue(MainActivity.mSplashDialog.isShowing());
        // Whether hideSplash runs at once or posts its work, draining the looper lets the dismiss
        // happen.
        JSBridge.hideSplash();
        AppHost.idle();
        assertFalse(MainActivity.mSplashDialog.isShowing());
    }

    @Test
    public void notchIsReadFromTheAttachedWindow() {
        MainActivity activity = AppHost.launch(true).get();
        // Robolectric's window reports no cutout, so there is no notch and the safe height is 0.
        assertFalse(NotchUtils.isNotch(activity));
        assertEquals(0, NotchUtils.getSafeHeight(activity));
    }
}
