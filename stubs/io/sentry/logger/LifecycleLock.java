// Stand-in for Sentry's lifecycle lock: b() takes the lock and hands back a token whose close() releases it.
package io.sentry.logger;

import java.util.concurrent.locks.ReentrantLock;

public class LifecycleLock {
    public final ReentrantLock lock = new ReentrantLock();

    public AutoCloseable b() {
        lock.lock();
        return lock::unlock;
    }
}
