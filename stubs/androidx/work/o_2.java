// Stand-in for WorkManager's Logger: d writes errors and b debug lines to android.util.Log.
package androidx.work;

import android.util.Log;

public class o_2 {
    private static final o_2 INSTANCE = new o_2();

    public static o_2 e() {
        return INSTANCE;
    }

    public void d(String tag, String message) {
        Log.e(tag, message);
    }

    public void b(String tag, String message) {
        Log.d(tag, message);
    }

    public void b(String tag, String message, Throwable error) {
        Log.d(tag, message, error);
    }
}
