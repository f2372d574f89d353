// Stand-in for Play services ads' service locator: the exception reporter and the clock.
package com.google.android.gms.ads.internal;

import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.internal.ads.ExceptionReporter;

public class zzt {
    private static final ExceptionReporter REPORTER = new ExceptionReporter();

    public static ExceptionReporter zzh() {
        return REPORTER;
    }

    public static DefaultClock zzk() {
        return DefaultClock.getInstance();
    }
}
