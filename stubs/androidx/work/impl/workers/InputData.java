// Stand-in for WorkManager's Data: the worker's input strings by key.
package androidx.work.impl.workers;

import java.util.HashMap;
import java.util.Map;

public class InputData {
    public final Map<String, String> values = new HashMap<>();

    public String b(String key) {
        return values.get(key);
    }
}
