// Stand-in for Sentry's AnrIntegration: closed flag (c), start lock (d); b(options) keeps the options it is started with.
package io.sentry.android.core;

import io.sentry.logger.LifecycleLock;

public class AnrIntegration {
    public boolean c;
    public LifecycleLock d = new LifecycleLock();
    public SentryAndroidOptions options;

    public void b(SentryAndroidOptions options) {
        this.options = options;
    }
}
