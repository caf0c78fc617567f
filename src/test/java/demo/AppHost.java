/*
 * Every helper that changes state ends by draining the main looper, so callers see the effect of
 * posted work without idling the looper themselves.
 */
package demo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import eldetia.game.Market.GameEngine;
import eldetia.game.browser.ConchJNI;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, shared by the tests and the launcher: MainActivity launched as the launcher icon
 * does, the script's calls made, the main looper run, and what reached the script read back from the
 * log.
 */
final class AppHost {
    static ActivityController<MainActivity> launch(boolean storageGranted) {
        // Without this grant, MainActivity asks for storage first and the engine waits for the
        // answer.
        if (storageGranted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup takes the activity through create, start and resume and makes it visible.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        idle();
        return controller;
    }

    /**
     * One call of the game's script, as the engine makes it: "Class method args...", a public static
     * method of a class of package demo with String arguments; then the main looper runs.
     */
    static void call(String line) throws Exception {
        // The line is split on whitespace, so an argument can't contain spaces. For example,
        // "LayaApp addStat bugly level_up {"level":3}" gives three String arguments.
        String[] words = line.trim().split("\\s+");
        Object[] args = Arrays.copyOfRange(words, 2, words.length);
        // getMethods lists only public methods; the first static method with a matching name and
        // argument count is the one called.
        for (Method method : Class.forName("demo." + words[0]).getMethods()) {
            if (method.getName().equals(words[1]) && Modifier.isStatic(method.getModifiers())
                    && method.getParameterCount() == args.length) {
                method.invoke(null, args);
                idle();
                return;
            }
        }
        // Thrown when no such method exists. An error thrown by the called method surfaces from
        // invoke as an InvocationTargetException.
        throw new NoSuchMethodException(line);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each line that the engine stand-in handed to the script, oldest first. */
    static List<String> script() {
        List<String> lines = new ArrayList<>();
        // The log is kept for the whole test, so each call returns every line so far, not just the
        // newest ones.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ConchJNI.SCRIPT_TAG)) {
            lines.add(item.msg);
        }
        return lines;
    }

    static boolean engineShown(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // True only when the engine exists and its view is the first child of the content view.
        return content.getChildCount() > 0 && GameEngine.getInstance() != null
                && content.getChildAt(0) == GameEngine.getInstance().game_plugin_get_view();
    }
}
