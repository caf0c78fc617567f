/*
 * Stand-in for the engine's way of answering the game's script. With no script engine here, each answer
 * is logged under ConchJNI.SCRIPT_TAG as "CallBackToJS Class.function result".
 */
package eldetia.game.browser;

import android.util.Log;

public class ExportJavaFunction {
    public static void CallBackToJS(Class<?> cls, String functionName, Object result) {
        Log.i(ConchJNI.SCRIPT_TAG, "CallBackToJS " + cls.getSimpleName() + "." + functionName + " " + result);
    }
}
