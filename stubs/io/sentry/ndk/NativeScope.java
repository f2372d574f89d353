// Stand-in for Sentry NDK's NativeScope: keeps the last breadcrumb and trace passed to the native scope.
package io.sentry.ndk;

public final class NativeScope {
    public static String[] breadcrumb;
    public static String[] trace;

    public static void nativeAddBreadcrumb(String level, String message, String category, String type, String timestamp, String data) {
        breadcrumb = new String[] {level, message, category, type, timestamp, data};
    }

    public static void nativeSetTrace(String traceId, String spanId) {
        trace = new String[] {traceId, spanId};
    }
}
