// Stand-in for Sentry's batch processor: flushes its queue in batches of up to 100 entries.
package io.sentry.logger;

import java.util.ArrayDeque;
import java.util.Queue;

public class BatchProcessor {
    public static LifecycleLock flushLock = new LifecycleLock();
    public final Queue<Object> queue = new ArrayDeque<>();

    public void flushBatch() {
        for (int i = 0; i < 100 && queue.poll() != null; i++) {
        }
    }

    public void flush(boolean flag) {
        queue.clear();
    }
}
