// Stand-in for Guava's ListenableFuture: set(result) keeps the result and runs the listener on its executor, at once if it is added later.
package androidx.work.impl.workers;

import java.util.concurrent.Executor;

public class WorkFuture {
    public Object result;
    public boolean done;
    public Runnable listener;
    public Executor executor;

    public void addListener(Runnable listener, Executor executor) {
        synchronized (this) {
            this.listener = listener;
            this.executor = executor;
            if (!done) {
                return;
            }
        }
        executor.execute(listener);
    }

    public void set(Object result) {
        synchronized (this) {
            this.result = result;
            done = true;
            if (listener == null) {
                return;
            }
        }
        executor.execute(listener);
    }
}
