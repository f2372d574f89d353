// Stand-in for Sentry's transaction: a marker type.
package io.sentry;

public interface k0 {
}
