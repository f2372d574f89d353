// Stand-in for Play services ads' immutable int list: values (b) and size (c).
package com.google.android.gms.internal.ads;

public class jF {
    public static final jF d = new jF(0, new int[0]);
    public int[] b;
    public int c;

    public jF(int size, int[] values) {
        c = size;
        b = values;
    }
}
