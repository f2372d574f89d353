// Stand-in for BidMachine's protobuf helper: b(..) gives a message as JSON (empty when its text is not JSON).
package io.bidmachine;

import com.explorestack.protobuf.MessageOrBuilder;
import org.json.JSONException;
import org.json.JSONObject;

public final class I0_2 {
    public static JSONObject b(MessageOrBuilder m) {
        try {
            return new JSONObject(m.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
