// Stand-in for Play services ads' string decoder: hands back what it is given.
package com.google.android.gms.internal.ads;

public class x4_2 {
    public static String a(String s) {
        return s;
    }
}
