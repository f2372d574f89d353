// Stand-in for Sentry's transaction callback: i(transaction).
package io.sentry;

public interface s1_2 {
    void i(k0 transaction);
}
