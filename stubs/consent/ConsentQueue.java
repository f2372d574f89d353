// Stand-in for the ad SDK's consent queue: starts with an Appodeal consent source and keeps consent tasks until flush() runs them in order.
package consent;

import com.appodeal.consent.ump.f_2;
import java.util.ArrayList;
import java.util.List;

public class ConsentQueue {
    public Object consentSource = new f_2();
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
