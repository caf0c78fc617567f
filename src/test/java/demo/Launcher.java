package demo;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app in its host here (Robolectric): see LaunchSession. Run it with
 * mvn -q test-compile exec:java, feeding the game's script calls on standard input.
 */
public class Launcher {
    public static void main(String[] args) {
        // Runs LaunchSession through JUnitCore, so the Robolectric runner sets up the Android
        // environment before the session starts.
        Result result = new JUnitCore().run(LaunchSession.class);
        for (Failure failure : result.getFailures()) {
            // Failures are printed to standard error with their stack traces.
            System.err.println(failure.getTrace());
        }
        // Bugly leaves non-daemon threads behind, so the JVM is ended here.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
