// Stand-in for WorkManager's ListenableWorker: the worker that does the delegated work.
package androidx.work.impl.workers;

public interface DelegateWorker {
    WorkFuture startWork();
}
