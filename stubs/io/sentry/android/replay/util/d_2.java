// Stand-in for Sentry's replay executor: its options (c).
package io.sentry.android.replay.util;

import io.sentry.SentryOptions;

public class d_2 {
    public SentryOptions c;
}
