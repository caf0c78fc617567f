package demo;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

import eldetia.game.Market.GameEngine;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part: the application is created, MainActivity is launched as the launcher icon does with
 * storage permission granted, then each line of standard input is one call of the game's script,
 * e.g. "LayaApp getSupports login": a class of package demo, a public static method, its String
 * arguments. The log (the script's answers are tagged ConchScript)
 * goes to standard output through robolectric.logging=stdout.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchSession {
    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        System.out.println("content view: " + content.getChildAt(0) + ", the engine's: "
                + (content.getChildAt(0) == GameEngine.getInstance().game_plugin_get_view()));
        System.out.println("ready: enter script calls, e.g. LayaApp getSupports login");

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            if (words.length < 2) {
                continue;
            }
            try {
                call("demo." + words[0], words[1], Arrays.copyOfRange(words, 2, words.length));
            } catch (Exception e) {
                System.out.println("call failed: " + line + ": " + e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void call(String className, String methodName, Object[] args) throws Exception {
        for (Method method : Class.forName(className).getMethods()) {
            if (method.getName().equals(methodName) && Modifier.isStatic(method.getModifiers())
                    && method.getParameterCount() == args.length) {
                method.invoke(null, args);
                return;
            }
        }
        throw new NoSuchMethodException(className + "." + methodName + " with " + args.length + " arguments");
    }
}
