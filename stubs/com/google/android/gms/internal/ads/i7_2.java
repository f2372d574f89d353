// Stand-in for Play services ads' candidate hash: a hash value with its words.
package com.google.android.gms.internal.ads;

public class i7_2 {
    public long a;
    public long b;
    public String c;
    public int d;

    public i7_2(long a, String c, int d) {
        this.a = a;
        this.b = a;
        this.c = c;
        this.d = d;
    }
}
