// Stand-in for WorkManager's WorkSpecDao: work specs by id.
package I0;

import java.util.HashMap;
import java.util.Map;

public class WorkSpecDao {
    public final Map<String, WorkSpec> specs = new HashMap<>();

    public WorkSpec l(String id) {
        return specs.get(id);
    }
}
