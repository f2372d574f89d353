// Stand-in for Play services ads' exception reporter: logs where an exception was caught.
package com.google.android.gms.internal.ads;

import android.util.Log;

public class ExceptionReporter {
    public void d(String where, Throwable t) {
        Log.e("Ads", where, t);
    }
}
