// Stand-in for the request library's source: holds request parameters.
package request;

import java.util.HashMap;
import java.util.Map;

public class RequestSource {
    private final Map<String, Object> params;

    public RequestSource(Map<String, Object> params) {
        this.params = params;
    }

    public Map<String, Object> toMap() {
        return new HashMap<>(params);
    }
}
