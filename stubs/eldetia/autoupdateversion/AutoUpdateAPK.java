/*
 * Stand-in for the engine's APK updater and its update server, which can't be had here. With no newer
 * APK to fetch, it answers 1 (go on) through the callback, on the main thread.
 */
package eldetia.autoupdateversion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.ValueCallback;

public class AutoUpdateAPK {
    public AutoUpdateAPK(Context context, final ValueCallback<Integer> callback) {
        Log.i("AutoUpdateAPK", "no newer APK");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onReceiveValue(1);
            }
        });
    }
}
