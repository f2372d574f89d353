// Stand-in for Play services ads' word splitter: a line's words and a word's hash.
package com.google.android.gms.internal.ads;

public class Pk {
    public static String[] o(String text, boolean keepPunctuation) {
        String t = (keepPunctuation ? text : text.replaceAll("\\p{Punct}", "")).trim().toLowerCase(java.util.Locale.ROOT);
        return t.isEmpty() ? new String[0] : t.split("\\s+");
    }

    public static int c(String word) {
        return word.hashCode();
    }
}
