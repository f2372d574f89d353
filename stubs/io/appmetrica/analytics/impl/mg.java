// Stand-in for AppMetrica's state helper: stores a value into a state storage.
package io.appmetrica.analytics.impl;

public final class mg {
    public static void a(ng storage, xg value) {
        storage.value = value;
    }
}
