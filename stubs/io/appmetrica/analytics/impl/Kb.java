// Stand-in for AppMetrica's crash data provider: keeps the crash report it is given.
package io.appmetrica.analytics.impl;

public class Kb {
    public V_2 report;

    public static void a(Kb self, V_2 report) {
        self.report = report;
    }
}
