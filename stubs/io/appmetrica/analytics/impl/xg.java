// Stand-in for AppMetrica's state value / delegate: keeps the error it is given.
package io.appmetrica.analytics.impl;

public class xg {
    public Throwable error;
}
