/*
 * Checks what application start leaves behind before any activity runs. It expects the providers
 * from the real plug-in list to be registered in order, the ad and crash SDKs to be initialised,
 * and both FileProviders to serve files from the app's files directory.
 */
package demo;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.syrevan.base.EasySDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LayaMeApplicationTest {
    @Test
    public void appStartCreatesAndRegistersEveryPlugin() {
        Application app = RuntimeEnvironment.getApplication();
        EasySDK sdk = EasySDK.getInstance();
        // qq comes before wechat because qq registers first.
        assertEquals(Arrays.asList("qq", "wechat"), sdk.getSupports("login"));
        assertEquals(Collections.singletonList("wechat"), sdk.getSupports("share"));
        assertEquals(Collections.singletonList("openadsdk"), sdk.getSupports("showRewardVideo"));
        assertEquals(Collections.singletonList("bugly"), sdk.getSupports("addStat"));
        // createAdNative returning an object is taken to mean the ad SDK was set up.
        assertNotNull("ad SDK initialised", TTAdSdk.getAdManager().createAdNative(app));
        // bugly's onAppCreate calls initCrashReport, which is expected to install Bugly's handler
        // as the default uncaught-exception handler.
        assertTrue("Bugly's crash handler installed",
                Thread.getDefaultUncaughtExceptionHandler().getClass().getName().startsWith("com.tencent.bugly"));
    }

    @Test
    public void eachFileProviderServesAppFilesUnderItsAuthority() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), "shot.png");
        // Three bytes are written, so the provider's SIZE column must read 3.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {1, 2, 3});
        }
        for (String authority : new String[] {"com.layabox.layame.qq.fileprovider", "com.layabox.layame.conch.fileprovider"}) {
            // Each authority must be configured to cover the files directory, or getUriForFile
            // throws.
            Uri uri = FileProvider.getUriForFile(app, authority, file);
            assertEquals("content", uri.getScheme());
            assertEquals(authority, uri.getAuthority());
            try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
                assertTrue(cursor.moveToFirst());
                // DISPLAY_NAME and SIZE come from FileProvider's own query for the file.
                assertEquals("shot.png", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
                assertEquals(3, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
            }
        }
    }
}
