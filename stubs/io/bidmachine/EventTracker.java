// Stand-in for BidMachine's event tracker: marks the start of tracked events.
package io.bidmachine;

public interface EventTracker {
    void eventStart(TrackEventType type, Object params);
}
