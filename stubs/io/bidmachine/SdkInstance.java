// Stand-in for BidMachine's SDK instance: creates and holds its event tracker (eventTracker).
package io.bidmachine;

public class SdkInstance {
    public EventTracker eventTracker = new DefaultEventTracker();
}
