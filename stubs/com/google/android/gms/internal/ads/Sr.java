// Stand-in for Play services ads' holder: holds a value (d).
package com.google.android.gms.internal.ads;

public class Sr {
    public Object d;
}
