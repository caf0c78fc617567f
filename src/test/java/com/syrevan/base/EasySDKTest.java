/*
 * Drives EasySDK with small nested plug-ins loaded through its real classpath route. It checks
 * that init answers once per round: success only after every plug-in is ready, or else the first
 * failure.
 */
package com.syrevan.base;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EasySDKTest {
    /**
     * Static so that the Later instance, which is made by reflection, can hand its listener to the
     * test.
     */
    static IPluginListener pendingLater;

    public abstract static class TestPlugin extends IPlugin {
        @Override public void onAppCreate() {}
        @Override public void onDestroy() {}
        @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {}
        /**
         * Each class registers under its simple name, for example "Twice".
         */
        @Override public String getName() { return getClass().getSimpleName(); }
    }

    public static class Twice extends TestPlugin {
        @Override public void init(Activity activity, IPluginListener listener) {
            listener.onInitSucess();
            listener.onInitSucess();
        }
    }

    public static class Later extends TestPlugin {
        @Override public void init(Activity activity, IPluginListener listener) {
            pendingLater = listener;
        }
    }

    public static class Fails extends TestPlugin {
        @Override public void init(Activity activity, IPluginListener listener) {
            listener.onInitFailed(7, "seven");
        }
    }

    private final List<String> reports = new ArrayList<>();

    private void init(EasySDK sdk) {
        sdk.init(Robolectric.buildActivity(Activity.class).get(), new IEasySDKListener() {
            @Override public void onInitSucess() { reports.add("success"); }
            @Override public void onInitFailed(int errCode, String errMsg) { reports.add(errCode + " " + errMsg); }
        });
    }

    /** The application's list form, naming plug-ins of this class. */
    private static JSONArray plugins(String... names) throws Exception {
        JSONArray list = new JSONArray();
        for (String name : names) {
            // Class.forName needs the binary name Outer$Inner to load a nested class.
            list.put(new JSONObject().put("classpath", EasySDKTest.class.getName() + "$" + name));
        }
        return list;
    }

    @Test
    public void initReportsSuccessOnceAllAreReadyAndOnlyTheFirstFailure() throws Exception {
        // A fresh EasySDK with only the test's plug-ins, instead of the application's.
        Field instance = EasySDK.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        EasySDK sdk = EasySDK.getInstance();
        // NoSuchPlugin has no class, so it is logged and skipped, which leaves Twice and Later.
        sdk.onAppCreate(RuntimeEnvironment.getApplication(), (plugins("Twice", "NoSuchPlugin", "Later")));

        init(sdk);
        // Twice's two successes count once, so 1 of 2 plug-ins is ready and nothing is reported
        // yet.
        assertEquals(new ArrayList<String>(), reports);
        pendingLater.onInitSucess();
        // The first call makes 2 of 2 and reports success; the second call is stopped by the
        // reported flag.
        pendingLater.onInitSucess();
        assertEquals(List.of("success"), reports);

        reports.clear();
        // Adds Fails to Twice and Later, which are still registered, so the next round waits for 3
        // successes.
        sdk.onAppCreate(RuntimeEnvironment.getApplication(), (plugins("Fails")));
        init(sdk);
        // Fails has already reported 7, so Later's failure and success in this round are not
        // passed on.
        pendingLater.onInitFailed(8, "eight");
        pendingLater.onInitSucess();
        assertEquals(List.of("7 seven"), reports);
    }
}
