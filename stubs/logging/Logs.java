// Stand-in for the ad SDK's logger: writes to android.util.Log.
package logging;

import android.util.Log;

public final class Logs {
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(Throwable t) {
        Log.e("Logs", t.toString(), t);
    }
}
