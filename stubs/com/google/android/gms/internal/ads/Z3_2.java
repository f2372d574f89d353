// Stand-in for Play services ads' buffered event: kind, time, owner value and URL.
package com.google.android.gms.internal.ads;

public class Z3_2 {
    public final int kind;
    public final long time;
    public final Object b;
    public final String url;

    public Z3_2(int kind, long time, Object b, String url) {
        this.kind = kind;
        this.time = time;
        this.b = b;
        this.url = url;
    }
}
