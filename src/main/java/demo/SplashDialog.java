/*
 * Shows one image over the full screen, in a dialog that the back key cannot close.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.layabox.layame.R;

/**
 * The splash that covers the whole screen while the plug-ins and the engine start. The game's script
 * closes it through JSBridge.hideSplash once its first screen is up.
 */
public class SplashDialog extends Dialog {
    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView splash = new ImageView(context);
        splash.setImageResource(R.drawable.splash);
        // FIT_XY stretches the image to the screen without keeping its aspect ratio.
        splash.setScaleType(ImageView.ScaleType.FIT_XY);
        setContentView(splash);
        // Because it is not cancelable, only dismiss closes it, as JSBridge.hideSplash does.
        setCancelable(false);
    }

    public void showSplash() {
        Window window = getWindow();
        // Set on each show, so the window fills the screen.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        show();
    }
}
