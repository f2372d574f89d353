// Stand-in for Play services ads' precondition helper: checks an element index.
package com.google.android.gms.internal.ads;

public class Nf {
    public static void r0(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(index + " of " + size);
        }
    }
}
