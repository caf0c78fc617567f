/*
 * Both public calls go through getCutout, so they read the same insets. isNotch is true whenever a
 * cutout exists, even one whose top inset is 0.
 */
package demo;

import android.app.Activity;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/**
 * Reads the display cutout (notch) of the activity's window once it is attached.
 */
public class NotchUtils {
    private static DisplayCutout getCutout(Activity activity) {
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        // Before the decor view is attached, the root insets are null, and that reads as no
        // cutout.
        return insets == null ? null : insets.getDisplayCutout();
    }

    public static boolean isNotch(Activity activity) {
        return getCutout(activity) != null;
    }

    /**
     * The height at the top, in pixels, that the cutout keeps content out of; 0 without one.
     */
    public static int getSafeHeight(Activity activity) {
        DisplayCutout cutout = getCutout(activity);
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }
}
