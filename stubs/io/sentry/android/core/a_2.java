// Stand-in for Sentry's cached value holder: the latest value (i) and the update-in-progress flag (j).
package io.sentry.android.core;

import java.util.concurrent.atomic.AtomicBoolean;

public class a_2 {
    public Object i;
    public final AtomicBoolean j = new AtomicBoolean();
}
