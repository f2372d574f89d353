// Stand-in for the consent SDK's logger: writes to android.util.Log.
package logging;

import android.util.Log;

public final class Logger {
    public static void log(String message, Object extra) {
        Log.d("Logger", extra == null ? message : message + " " + extra);
    }
}
