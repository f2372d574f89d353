// Stand-in for Sentry's device info task: the context (a) and options (b).
package io.sentry.android.core;

import android.content.Context;
import io.sentry.SentryOptions;

public class H_2 {
    public Context a;
    public SentryOptions b;
}
