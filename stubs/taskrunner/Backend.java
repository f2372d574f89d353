// Stand-in for OkHttp's TaskRunner backend: the executor the drain loop runs on.
package taskrunner;

import java.util.concurrent.ThreadPoolExecutor;

public class Backend {
    public ThreadPoolExecutor c;
}
