// Stand-in for WorkManager's ConstraintTrackingWorker: the state a delegating worker runs with, and a daemon background thread.
package androidx.work.impl.workers;

import android.content.Context;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * This stub extends no class, unlike WorkManager's ConstraintTrackingWorker, which extends
 * ListenableWorker.
 */
public class ConstraintTrackingWorker {
    public static final String g = "ConstraintTrackingWorker";
    public InputData inputData = new InputData();
    public ResultFuture e = new ResultFuture();
    public DelegateWorker f;
    public WorkerFactory workerFactory = new WorkerFactory();
    public Context applicationContext;
    public Object b;
    public UUID id = UUID.randomUUID();
    public Object taskExecutor;
    public Executor backgroundExecutor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r);
        t.setDaemon(true);
        return t;
    });
    public final Object c = new Object();
    public volatile boolean d;
}
