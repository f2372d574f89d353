// Stand-in for Sentry's named replay task: its name (b) and the task it runs.
package io.sentry.android.replay.util;

public class e_2 implements Runnable {
    public String b;
    private final Runnable task;

    public e_2(String name, Runnable task) {
        b = name;
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
