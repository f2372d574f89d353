// Stand-in for AppMetrica's PluginErrorDetails: the details of a plugin error.
package io.appmetrica.analytics.plugins;

public class PluginErrorDetails {
}
