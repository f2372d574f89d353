// Stand-in for Play services ads' text hashing helpers: polynomial word hashes kept in a bounded queue.
package com.google.android.gms.internal.ads;

import java.util.Arrays;
import java.util.PriorityQueue;

public class oN {
    private static final long P = 1073807359L;

    public static long q(String[] words, int n) {
        long h = 0;
        for (int i = 0; i < n; i++) {
            h = (h * 16785407L + (Pk.c(words[i]) + 2147483647L) % P) % P;
        }
        return h;
    }

    public static long n(int e, long base) {
        long r = 1;
        for (int i = 0; i < e; i++) {
            r = r * base % P;
        }
        return r;
    }

    public static String m(String[] words, int start, int n) {
        return String.join(" ", Arrays.copyOfRange(words, start, start + n));
    }

    public static void j(int max, long hash, String words, int size, PriorityQueue<i7_2> queue) {
        for (i7_2 item : queue) {
            if (item.hash == hash) {
                return;
            }
        }
        queue.add(new i7_2(hash, words, size));
        while (queue.size() > max) {
            queue.poll();
        }
    }
}
