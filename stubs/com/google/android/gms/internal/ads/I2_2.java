// Stand-in for Play services ads' hash comparator: orders candidate hashes by value, lowest first.
package com.google.android.gms.internal.ads;

import java.util.Comparator;

public class I2_2 implements Comparator<i7_2> {
    public I2_2(int kind) {
    }

    public int compare(i7_2 x, i7_2 y) {
        return Long.compare(x.hash, y.hash);
    }
}
