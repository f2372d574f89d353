// Stand-in for Play services ads' buffering URL pinger: its ad info, owner, client, store and extras.
package com.google.android.gms.internal.ads;

public class Xw {
    public Iw a;
    public Owner b;
    public ny c;
    public ly d;
    public Mx e;

    public static class Owner {
        public Object b;
    }
}
