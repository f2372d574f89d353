// Stand-in for Play services ads' payload task: hands out its payload source.
package com.google.android.gms.internal.ads;

public class W4_2 {
    private final Object source;

    public W4_2(Object source) {
        this.source = source;
    }

    public Object d() {
        return source;
    }
}
