// Stand-in for BidMachine's SDK instance: holds its event tracker (c).
package io.bidmachine;

public class t0_2 {
    public EventTracker c;
}
