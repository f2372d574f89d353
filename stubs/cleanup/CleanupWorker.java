// Stand-in for a cleanup worker: a serial entry queue (ArrayDeque) or a reference queue to drain.
package cleanup;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import queueing.Item;
import references.ResourceReference;

public class CleanupWorker {
    public Object queue;
    public Item current;
    public final BlockingQueue<ResourceReference> cleaned = new LinkedBlockingQueue<>();

    public void drain() {
        if (current == null) {
            current = (Item) ((ArrayDeque<?>) queue).poll();
        }
    }

    public void enqueueCleanup(ResourceReference ref) {
        ref.clear();
        cleaned.add(ref);
    }
}
