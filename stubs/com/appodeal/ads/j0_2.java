// Stand-in for Appodeal's posted task: holds its kind (a) and two values (c, d).
package com.appodeal.ads;

public class j0_2 implements Runnable {
    public Object c;
    public int a;
    public Object d;

    public j0_2(Object c, int a, Object d) {
        this.c = c;
        this.a = a;
        this.d = d;
    }

    @Override
    public void run() {
        if (a == 25) {
            ((com.google.android.gms.internal.ads.Ir) c).events.add(d);
        }
    }
}
