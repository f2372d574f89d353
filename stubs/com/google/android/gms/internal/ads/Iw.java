// Stand-in for Play services ads' ad info: whether to buffer pings, and what the client gets.
package com.google.android.gms.internal.ads;

public class Iw {
    public boolean i0;
    public Object x0;
}
