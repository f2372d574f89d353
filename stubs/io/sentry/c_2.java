// Stand-in for Sentry's baggage: b(..) stores the entries in a, in order; e is true while it may be changed.
package io.sentry;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class c_2 {
    public final HashMap<String, String> a = new LinkedHashMap<>();
    public boolean e = true;
    public Object c;

    public void b(String key, String value) {
        a.put(key, value);
    }
}
