// Stand-in for the OM SDK's argument check: warns when a value is null or empty.
package applog;

import android.util.Log;

public final class AppLog {
    public static void warn(String value, String message) {
        if (value == null || value.isEmpty()) {
            Log.w("AppLog", message);
        }
    }
}
