// Stand-in for Play services ads' future callback: failure and success.
package com.google.android.gms.internal.ads;

public interface WF {
    void zza(Throwable t);

    void zzb(Object o);
}
