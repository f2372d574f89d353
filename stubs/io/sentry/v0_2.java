// Stand-in for Sentry's propagation-context callback: f(context).
package io.sentry;

public interface v0_2 {
    void f(J4.b_2 context);
}
