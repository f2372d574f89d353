// Stand-in for Sentry's breadcrumb: level (j), message (e), category (h), type (f), data (g_3), timestamp.
package io.sentry;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class f_2 {
    public SentryLevel j;
    public String e;
    public String h;
    public String f;
    public Map<String, Object> g_3 = new ConcurrentHashMap<>();
    public Date timestamp = new Date();

    public Date c() {
        return timestamp;
    }
}
