// Stand-in for Sentry's envelope cache: its options b and charset j.
package io.sentry.cache;

import io.sentry.SentryOptions;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class c_2 {
    public static final Charset j = StandardCharsets.UTF_8;

    public SentryOptions b;
}
