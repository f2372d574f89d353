// Stand-in for OkHttp's Task: a unit of work and the queue it belongs to.
package taskrunner;

public abstract class Task implements Runnable {
    public TaskQueue queue;
}
