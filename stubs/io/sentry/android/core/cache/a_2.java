// Stand-in for Sentry's Android envelope cache: the cache built on its options b.
package io.sentry.android.core.cache;

import io.sentry.SentryOptions;
import io.sentry.cache.c_2;

public class a_2 extends c_2 {
    public a_2(SentryOptions b) {
        this.b = b;
    }
}
