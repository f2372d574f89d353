// Stand-in for Play services ads' stack item: no members used.
package com.google.android.gms.internal.ads;

public class Q4_2 {
}
