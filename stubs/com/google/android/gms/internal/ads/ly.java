// Stand-in for Play services ads' attribution store: holds its executor.
package com.google.android.gms.internal.ads;

public class ly {
    public Ir a;
}
