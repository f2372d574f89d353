// Stand-in for Sentry's scope callback: l(scope).
package io.sentry;

public interface q1_2 {
    void l(Z scope);
}
