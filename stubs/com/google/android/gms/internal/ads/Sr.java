// Stand-in for Play services ads' holder: holds a content holder (holder).
package com.google.android.gms.internal.ads;

public class Sr {
    public Object holder;
}
