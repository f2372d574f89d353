// Stand-in for Sentry's value supplier that may throw: k().
package io.sentry.util;

public interface c_2 {
    Object k();
}
