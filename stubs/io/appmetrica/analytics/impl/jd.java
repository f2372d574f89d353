// Stand-in for AppMetrica's identifier provider: keeps the identifiers it is given.
package io.appmetrica.analytics.impl;

import java.util.List;

public class jd {
    public List<String> values;

    public static void a(jd self, List<String> values) {
        self.values = values;
    }
}
