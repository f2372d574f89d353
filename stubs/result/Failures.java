// Stand-in for the player's failure reporter: keeps the captured failures.
package result;

import java.util.ArrayList;
import java.util.List;

public final class Failures {
    public static final List<Throwable> captured = new ArrayList<>();

    public static void capture(Throwable t) {
        captured.add(t);
    }
}
