// Stand-in for the ad SDK's background runner: the executor tasks are submitted to (direct by default).
package executor;

import java.util.concurrent.Executor;

public class ExecutorTaskRunner {
    public Executor executor = Runnable::run;
}
