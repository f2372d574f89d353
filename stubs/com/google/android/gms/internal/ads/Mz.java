// Stand-in for Play services ads' payload destination: a stream and the code it was sent with.
package com.google.android.gms.internal.ads;

import java.io.OutputStream;

public class Mz {
    public final OutputStream out;
    public int code;

    public Mz(OutputStream out) {
        this.out = out;
    }
}
