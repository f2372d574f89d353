// Stand-in for Play services ads' candidate hash: a hash value with its words.
package com.google.android.gms.internal.ads;

public class i7_2 {
    public long hash;
    public long value;
    public String words;
    public int size;

    public i7_2(long hash, String words, int size) {
        this.hash = hash;
        this.value = hash;
        this.words = words;
        this.size = size;
    }
}
