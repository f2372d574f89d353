// Stand-in for Sentry's tracer: a transaction.
package io.sentry;

public class H2_2 implements k0 {
}
