// Stand-in for Sentry's hub: returns its options.
package io.sentry;

public class y1_2 {
    public SentryOptions options = new SentryOptions();

    public SentryOptions g() {
        return options;
    }
}
