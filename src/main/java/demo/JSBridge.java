/*
 * Holds the activity that the script's static calls act on.
 */
package demo;

/**
 * Called by the game's script through the engine.
 */
public class JSBridge {
    /**
     * Must be set before hideSplash is called, because hideSplash uses it without a null check.
     */
    public static MainActivity mMainActivity;

    /**
     * The script calls this when its first screen is up.
     */
    public static void hideSplash() {
        // The dialog is touched on the UI thread, and a splash that was never made or is already
        // closed is left alone.
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (MainActivity.mSplashDialog != null && MainActivity.mSplashDialog.isShowing()) {
                    MainActivity.mSplashDialog.dismiss();
                }
            }
        });
    }
}
