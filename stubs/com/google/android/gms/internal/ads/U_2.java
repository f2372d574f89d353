// Stand-in for Play services ads' extractor input: reads bytes from an array.
package com.google.android.gms.internal.ads;

import extractor.VarintReader;

public class U_2 extends VarintReader {
    public U_2(byte[] source) {
        super(source);
    }
}
