// Stand-in for Sentry's string helper: l(..) joins three strings.
package io.sentry;

public final class d_2 {
    public static String l(String a, String b, String c) {
        return a + b + c;
    }
}
