// Stand-in for Play services ads' constant mixer: combines four ints.
package com.google.android.gms.ads;

public class a_2 {
    public static int f(int a, int b, int c, int d) {
        return a + b - c + d;
    }
}
