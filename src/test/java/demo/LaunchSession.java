/*
 * Keeps one launched app alive for the whole run, so the script calls read from standard input all
 * act on the same state.
 */
package demo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * The host's part: the application is created, MainActivity is launched as the launcher icon does with
 * storage permission granted, then each line of standard input is one call of the game's script,
 * e.g. "LayaApp getSupports login": a class of package demo, a public static method, its String
 * arguments. The log (the script's answers are tagged ConchScript) goes to standard output
 * through robolectric.logging=stdout.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchSession {
    @Test
    public void run() throws Exception {
        // Storage is granted up front, so the engine starts without a permission prompt.
        MainActivity activity = AppHost.launch(true).get();
        System.out.println("engine's view set as content: " + AppHost.engineShown(activity));
        System.out.println("ready: enter script calls, e.g. LayaApp getSupports login");

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // Reads until the end of input; the test, and the app with it, ends only then.
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) {
                continue;
            }
            try {
                AppHost.call(line);
            } catch (Exception e) {
                // A failing call is printed, and the session goes on with the next line.
                System.out.println("call failed: " + line + ": " + e);
            }
        }
    }
}
