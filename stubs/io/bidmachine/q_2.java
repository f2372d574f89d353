// Stand-in for BidMachine's response cache: stored API responses by request parameters.
package io.bidmachine;

import java.util.HashMap;
import java.util.Map;

public class q_2 {
    private static final q_2 INSTANCE = new q_2();
    public final Map<Object, Object> responses = new HashMap<>();

    public static q_2 a() {
        return INSTANCE;
    }

    public synchronized Object getResponse(Object requestParameters) {
        return responses.get(requestParameters);
    }
}
