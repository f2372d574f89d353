// Stand-in for Sentry's flushable client: flushes, waiting at most the timeout.
package io.sentry;

public interface b0_2 {
    void d(long timeoutMillis);
}
