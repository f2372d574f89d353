// Stand-in for the coroutine job launcher: records each launch (scope, task, mask) without running it.
package jobs;

import java.util.ArrayList;
import java.util.List;
import startup.StartupTask;

public final class JobLauncher {
    public static final List<Object[]> launched = new ArrayList<>();

    public static void launch(Object scope, Object context, Object start, StartupTask task, int mask) {
        launched.add(new Object[] {scope, task, mask});
    }
}
