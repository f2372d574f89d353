// Stand-in for Sentry's SentryAndroidOptions: the Android settings, as SentryOptions.
package io.sentry.android.core;

import io.sentry.SentryOptions;

public class SentryAndroidOptions extends SentryOptions {
}
