// Stand-in for Sentry's closable client: keeps the timeout it was shut down with.
package io.sentry;

public class e0_2 {
    public long shutdownTimeoutMillis;

    public void w(long timeoutMillis) {
        shutdownTimeoutMillis = timeoutMillis;
    }
}
