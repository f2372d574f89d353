// Stand-in for Sentry's ILogger: the SDK's logger; AndroidLogger writes it to android.util.Log.
package io.sentry;

public interface ILogger {
    void log(SentryLevel level, String message, Object... args);

    void log(SentryLevel level, String message, Throwable throwable);

    void log(SentryLevel level, Throwable throwable, String message, Object... args);
}
