// Stand-in for BidMachine's TrackEventType: the kind of tracked event.
package io.bidmachine;

public enum TrackEventType {
    InitLoading
}
