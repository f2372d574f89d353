// Stand-in for Sentry's one-time setup step: keeps the logger it is given.
package io.sentry.android.core;

import io.sentry.ILogger;

public class A_2 {
    public ILogger logger;

    public void c(ILogger logger) {
        this.logger = logger;
    }
}
