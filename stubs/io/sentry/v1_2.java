// Stand-in for Sentry's value supplier: j().
package io.sentry;

public interface v1_2 {
    Object j();
}
