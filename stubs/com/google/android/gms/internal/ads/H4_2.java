// Stand-in for Play services ads' empty-stack exception.
package com.google.android.gms.internal.ads;

public class H4_2 extends RuntimeException {
}
