// Stand-in for Sentry's build info: a is true on an emulator (false here).
package io.sentry.util;

public class f_2 {
    public static boolean a;
}
