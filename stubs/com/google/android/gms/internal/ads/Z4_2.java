// Stand-in for Play services ads' payload source: holds the payload bytes.
package com.google.android.gms.internal.ads;

public class Z4_2 {
    private final byte[] bytes;

    public Z4_2(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] b() {
        return bytes;
    }
}
