// Stand-in for an error reporter: logs errors to android.util.Log.
package reporting;

import android.util.Log;

public final class ErrorReporter {
    public static void report(Throwable error) {
        Log.e("ErrorReporter", String.valueOf(error), error);
    }

    public static void logError(String message) {
        Log.e("ErrorReporter", message);
    }
}
