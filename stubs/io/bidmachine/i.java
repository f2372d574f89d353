// Stand-in for BidMachine's ad process: l names it.
package io.bidmachine;

public class i {
    public Object l;
}
