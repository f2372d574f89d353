// Stand-in for BidMachine's request manager: keeps the current value of each preference key it is fed (a is its change listener).
package io.bidmachine;

import android.content.SharedPreferences;
import java.util.HashMap;
import java.util.Map;

public class ProtectedRequestManager {
    public final Map<String, Object> values = new HashMap<>();
    public SharedPreferences.OnSharedPreferenceChangeListener a = this::a;

    public void a(SharedPreferences prefs, String key) {
        values.put(key, prefs.getAll().get(key));
    }
}
