// Stand-in for OkHttp's task logging: FINE records on the queue's logger.
package tasklog;

import java.util.logging.Level;
import taskrunner.Task;
import taskrunner.TaskQueue;

public final class TaskLogger {
    public static void log(Task task, TaskQueue queue, String message) {
        TaskQueue.logger.log(Level.FINE, queue + " " + task + ": " + message);
    }

    public static String formatNanos(long nanos) {
        return nanos < 1_000_000 ? nanos / 1000 + " µs" : nanos / 1_000_000 + " ms";
    }
}
