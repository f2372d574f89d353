// Stand-in for Play services' posted task: keeps its two values, kind and flag.
package com.google.android.gms.internal.ads;

public class XF implements Runnable {
    public final Object a;
    public final Object b;
    public final int c;
    public final boolean d;

    public XF(Object first, Object second, int kind, boolean flag) {
        a = first;
        b = second;
        c = kind;
        d = flag;
    }

    @Override
    public void run() {
    }
}
