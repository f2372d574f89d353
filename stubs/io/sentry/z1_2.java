// Stand-in for Sentry's static client holder: the process-wide instance; keeps the last flush timeout.
package io.sentry;

public class z1_2 implements b0_2 {
    public static final z1_2 a = new z1_2();
    public long flushTimeoutMillis;

    @Override
    public void d(long timeoutMillis) {
        flushTimeoutMillis = timeoutMillis;
    }
}
