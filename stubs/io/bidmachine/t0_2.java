// Stand-in for BidMachine's SDK instance: creates and holds its event tracker (c).
package io.bidmachine;

public class t0_2 {
    public EventTracker c = new DefaultEventTracker();
}
