// Stand-in for Guava's ListenableFuture: keeps the listener and executor to run once done.
package androidx.work.impl.workers;

import java.util.concurrent.Executor;

public class WorkFuture {
    public Runnable listener;
    public Executor executor;

    public void addListener(Runnable listener, Executor executor) {
        this.listener = listener;
        this.executor = executor;
    }
}
