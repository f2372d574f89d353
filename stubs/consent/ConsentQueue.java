// Stand-in for the ad SDK's consent queue: keeps consent tasks until flush() runs them in order.
package consent;

import java.util.ArrayList;
import java.util.List;

public class ConsentQueue {
    public Object consentSource;
    public final List<Runnable> tasks = new ArrayList<>();

    public void enqueue(Runnable task) {
        tasks.add(task);
    }

    public void flush() {
        List<Runnable> kept = new ArrayList<>(tasks);
        tasks.clear();
        for (Runnable task : kept) task.run();
    }
}
