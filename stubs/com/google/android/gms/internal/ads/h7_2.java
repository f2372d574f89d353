// Stand-in for Play services ads' hash encoder: a hash's low 32 bits as big-endian bytes.
package com.google.android.gms.internal.ads;

public class h7_2 {
    public byte[] encode(long value) {
        return new byte[] {(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }
}
