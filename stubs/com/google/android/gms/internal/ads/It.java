// Stand-in for Play services ads' media helper: a four-character code as text.
package com.google.android.gms.internal.ads;

public class It {
    public static String y(int fourCc) {
        return new String(new char[] {(char) (fourCc >>> 24), (char) (fourCc >> 16 & 255), (char) (fourCc >> 8 & 255), (char) (fourCc & 255)});
    }
}
