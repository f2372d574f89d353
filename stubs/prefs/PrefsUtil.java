// Stand-in for the ad SDK's preference helpers: long values with a default.
package prefs;

import android.content.SharedPreferences;

public final class PrefsUtil {
    public static long getLong(SharedPreferences prefs, String key, long defaultValue) {
        try {
            return prefs.getLong(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static void putLong(SharedPreferences prefs, String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
