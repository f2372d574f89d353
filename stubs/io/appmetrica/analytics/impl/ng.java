// Stand-in for AppMetrica's state storage: holds the stored value; b passes an error to a delegate.
package io.appmetrica.analytics.impl;

public class ng {
    public xg value;

    public static void b(xg target, Throwable error) {
        target.error = error;
    }
}
