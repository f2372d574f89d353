// Stand-in for WorkManager's SettableFuture: keeps the first result the worker ends with.
package androidx.work.impl.workers;

public class ResultFuture {
    public Object result;

    public void i(Object result) {
        if (this.result == null) {
            this.result = result;
        }
    }
}
