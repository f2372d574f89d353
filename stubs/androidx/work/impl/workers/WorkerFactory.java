// Stand-in for WorkManager's WorkerFactory: builds a worker by class name, or null.
package androidx.work.impl.workers;

import android.content.Context;

public class WorkerFactory {
    public DelegateWorker a(Context appContext, String workerClassName, Object workerParams) {
        try {
            return (DelegateWorker) Class.forName(workerClassName)
                    .getConstructor(Context.class, Object.class).newInstance(appContext, workerParams);
        } catch (ReflectiveOperationException | ClassCastException e) {
            return null;
        }
    }
}
