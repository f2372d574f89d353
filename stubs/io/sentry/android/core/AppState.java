// Stand-in for Sentry's AppState: hosts its lifecycle observer.
package io.sentry.android.core;

public class AppState {
    public static class LifecycleObserver {
    }
}
