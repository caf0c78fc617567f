/*
 * Stand-in for the engine's native bridge into the game's script. With no script engine here, what it
 * would run is logged under SCRIPT_TAG.
 */
package eldetia.game.browser;

import android.util.Log;

public class ConchJNI {
    public static final String SCRIPT_TAG = "ConchScript";

    public static void RunJS(String script) {
        Log.i(SCRIPT_TAG, "RunJS " + script);
    }
}
