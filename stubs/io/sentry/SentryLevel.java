// Stand-in for Sentry's SentryLevel: the log levels.
package io.sentry;

public enum SentryLevel {
    DEBUG,
    INFO,
    ERROR
}
