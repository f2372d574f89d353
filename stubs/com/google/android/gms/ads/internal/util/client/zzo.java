// Stand-in for Play services ads' client logger: logs errors to android.util.Log.
package com.google.android.gms.ads.internal.util.client;

import android.util.Log;

public class zzo {
    public static void zzg(String message, Throwable t) {
        Log.e("Ads", message, t);
    }
}
