// Stand-in for Sentry's NDK scope observer: its options (a).
package io.sentry.android.ndk;

import io.sentry.SentryOptions;

public class b_2 {
    public SentryOptions a;
}
