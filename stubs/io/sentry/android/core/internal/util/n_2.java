// Stand-in for Sentry's frame metrics collector: the Choreographer it uses (k).
package io.sentry.android.core.internal.util;

import android.view.Choreographer;

public class n_2 {
    public Choreographer k;
}
