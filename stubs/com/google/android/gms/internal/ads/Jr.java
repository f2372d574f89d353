// Stand-in for Play services ads' parsable byte array: a scratch buffer.
package com.google.android.gms.internal.ads;

public class Jr {
    public byte[] a;

    public Jr(int size) {
        a = new byte[size];
    }
}
