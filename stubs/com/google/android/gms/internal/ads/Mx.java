// Stand-in for Play services ads' ping extras: passed along, none read.
package com.google.android.gms.internal.ads;

public class Mx {
}
