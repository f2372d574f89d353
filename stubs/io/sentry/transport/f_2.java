// Stand-in for Sentry's value provider: returns its current value.
package io.sentry.transport;

public class f_2 {
    public Object value;

    public Object c() {
        return value;
    }
}
