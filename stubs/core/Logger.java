// Stand-in for a core logger: writes a throwable to android.util.Log as a warning.
package core;

import android.util.Log;

public final class Logger {
    public static void log(Throwable t) {
        Log.w("Logger", String.valueOf(t), t);
    }
}
