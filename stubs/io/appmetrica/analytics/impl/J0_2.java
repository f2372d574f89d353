// Stand-in for AppMetrica's plugin error reporter: keeps the error details it is given.
package io.appmetrica.analytics.impl;

import io.appmetrica.analytics.plugins.PluginErrorDetails;

public class J0_2 {
    public PluginErrorDetails details;

    public static void a(J0_2 self, PluginErrorDetails details) {
        self.details = details;
    }
}
