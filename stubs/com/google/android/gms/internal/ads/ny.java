// Stand-in for Play services ads' ping client: records the URLs it is asked to ping.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public class ny {
    public final List<String> pinged = new ArrayList<>();

    public void b(String url, Object info, Mx extras, Object unused) {
        pinged.add(url);
    }
}
