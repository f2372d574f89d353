// Stand-in for Sentry's batch processor: flushes its queue (c) in batches of up to 100 entries.
package io.sentry.logger;

import java.util.ArrayDeque;
import java.util.Queue;

public class b_2 {
    public static LifecycleLock f = new LifecycleLock();
    public final Queue<Object> c = new ArrayDeque<>();

    public void b() {
        for (int i = 0; i < 100 && c.poll() != null; i++) {
        }
    }

    public void c(boolean flag) {
        c.clear();
    }
}
