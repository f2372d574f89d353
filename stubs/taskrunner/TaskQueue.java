// Stand-in for OkHttp's TaskQueue: its tasks, run in order on the caller's thread.
package taskrunner;

import java.util.ArrayDeque;
import java.util.logging.Logger;

public class TaskQueue {
    public static final Logger logger = Logger.getLogger(TaskQueue.class.getName());
    public final ArrayDeque<Task> tasks = new ArrayDeque<>();
    public Backend backend = new Backend();

    public Task poll() {
        return tasks.poll();
    }

    public static void execute(TaskQueue queue, Task task) {
        task.run();
    }
}
