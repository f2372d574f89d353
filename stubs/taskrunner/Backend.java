// Stand-in for OkHttp's TaskRunner backend: the executor the drain loop runs on, a cached pool of daemon threads.
package taskrunner;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class Backend {
    public ThreadPoolExecutor c = (ThreadPoolExecutor) Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r);
        t.setDaemon(true);
        return t;
    });
}
