// Stand-in for WorkManager's ConstraintTrackingWorker: the state a delegating worker runs with.
package androidx.work.impl.workers;

import android.content.Context;
import java.util.UUID;
import java.util.concurrent.Executor;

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
    public Executor backgroundExecutor;
    public final Object c = new Object();
    public volatile boolean d;
}
