// Stand-in for WorkManager's WorkConstraintsTracker: tracks work specs and whether their constraints are met.
package constraints;

import I0.WorkSpec;
import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class ConstraintsTracker {
    private final List<WorkSpec> specs = new ArrayList<>();

    public ConstraintsTracker(Context context, Object taskExecutor, Object callback) {
    }

    public void replace(List<WorkSpec> specs) {
        this.specs.clear();
        this.specs.addAll(specs);
    }

    /**
     * An id not in the list gives false in this stub, unlike WorkManager's tracker, which gives
     * true.
     */
    public boolean areAllConstraintsMet(String workSpecId) {
        for (WorkSpec spec : specs) {
            if (spec.id.equals(workSpecId)) {
                return spec.constraintsMet;
            }
        }
        return false;
    }
}
