// Stand-in for Sentry's trace context: the trace id (b) and span id (c).
package io.sentry;

public class L2_2 {
    public Object b;
    public Object c;
}
