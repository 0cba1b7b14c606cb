/*
 * Runs only AppWindow.show through JUnitCore and prints each failure's stack trace to standard
 * error. It exits with 0 on success or 1 on any failure, so a calling script can tell whether the
 * start worked.
 */
package ir.valrivan.app;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** The start command: runs AppWindow.show, which starts the app under Robolectric (not a test). */
public final class ShowApp {
    private ShowApp() {
    }

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(AppWindow.class, "show"));
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
