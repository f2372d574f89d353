// Stand-in for a task scheduler's pass flag: scheduled is true while a pass is posted and not yet started.
package scheduling;

import java.util.concurrent.atomic.AtomicBoolean;

public class RunScheduler {
    public final AtomicBoolean scheduled = new AtomicBoolean();
}
