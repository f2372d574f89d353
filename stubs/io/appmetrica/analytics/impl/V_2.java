// Stand-in for AppMetrica's crash report value.
package io.appmetrica.analytics.impl;

public class V_2 {
}
