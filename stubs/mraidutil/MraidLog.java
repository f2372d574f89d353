// Stand-in for an MRAID log: formats messages and writes them to android.util.Log.
package mraidutil;

import android.util.Log;

public final class MraidLog {
    public static LogSink logger = (priority, tag, format, args) -> Log.println(priority, tag, String.format(format, args));

    public static void debug(String format, Object... args) {
        logger.log(Log.DEBUG, "MraidLog", format, args);
    }
}
