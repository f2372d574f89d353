// Stand-in for Sentry's gesture tracer: f is its active transaction.
package io.sentry.android.core.internal.gestures;

import io.sentry.k0;

public class f_2 {
    public k0 f;
}
