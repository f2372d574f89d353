// Stand-in for Sentry's SentryOptions: holds the SDK's settings.
package io.sentry;

import io.sentry.android.core.AndroidLogger;

/**
 * The logger defaults to AndroidLogger here and always writes; Sentry defaults to a no-op logger.
 */
public class SentryOptions {
    public ILogger logger = new AndroidLogger();
    public String cacheDirPath;
    public String release;
    public String environment;
    public String dsn;
    public long flushTimeoutMillis = 15000;
    public long shutdownTimeoutMillis = 2000;
    public String spotlightConnectionUrl;
    public ISerializer serializer = new JsonSerializer();
    public boolean isEnableAutoSessionTracking = true;
    public Object envelopeDiskCache;

    public Dsn retrieveParsedDsn() {
        return new Dsn(dsn);
    }
}
