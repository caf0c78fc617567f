/*
 * Stand-in for the engine's permission helper: checks storage permission and asks for it with request
 * code 1 when it is missing.
 */
package eldetia.autoupdateversion;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

public class PermissionUtils {
    private static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static boolean checkExternalStoragePermission(Activity activity) {
        for (String permission : STORAGE) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(STORAGE, 1);
                return false;
            }
        }
        return true;
    }
}
