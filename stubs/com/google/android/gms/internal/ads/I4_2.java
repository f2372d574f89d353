// Stand-in for Play services ads' full-stack exception.
package com.google.android.gms.internal.ads;

public class I4_2 extends RuntimeException {
}
