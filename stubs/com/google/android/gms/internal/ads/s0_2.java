// Stand-in for Play services ads' callback marker: declares nothing more.
package com.google.android.gms.internal.ads;

public interface s0_2 {
}
