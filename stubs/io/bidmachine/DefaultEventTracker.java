// Stand-in for BidMachine's event tracker: keeps each started event type with its params.
package io.bidmachine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DefaultEventTracker implements EventTracker {
    public final List<List<Object>> started = new ArrayList<>();

    @Override
    public void eventStart(TrackEventType type, Object params) {
        started.add(Arrays.asList(type, params));
    }
}
