// Stand-in for the app's pass scheduler: scheduled is true while a pass is posted and not yet started.
package scheduling;

import java.util.concurrent.atomic.AtomicBoolean;

public class RunScheduler {
    public final AtomicBoolean scheduled = new AtomicBoolean();
}
