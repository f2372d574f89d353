// Stand-in for an MRAID log sink: writes a formatted message at an android.util.Log priority.
package mraidutil;

public interface LogSink {
    void log(int priority, String tag, String format, Object... args);
}
