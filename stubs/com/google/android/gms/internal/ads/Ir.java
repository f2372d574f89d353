// Stand-in for Play services ads' executor: runs tasks at once and holds buffered events.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public class Ir {
    public final List<Object> events = new ArrayList<>();

    public void b(Runnable r) {
        r.run();
    }
}
