// Stand-in for Play services' posted task: keeps its two values, kind and flag; run() (kind 21) ends a ConstraintTrackingWorker's work with its delegate's result, or with a retry when its constraints changed.
package com.google.android.gms.internal.ads;

import androidx.work.impl.workers.ConstraintTrackingWorker;
import androidx.work.impl.workers.WorkFuture;
import androidx.work.l_2;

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
        ConstraintTrackingWorker worker = (ConstraintTrackingWorker) a;
        synchronized (worker.c) {
            if (worker.d) {
                worker.e.i(new l_2());
            } else {
                worker.e.i(((WorkFuture) b).result);
            }
        }
    }
}
