// Stand-in for BidMachine's holder of an object to destroy.
package io.bidmachine;

public class k_2 {
    public Destroyable u;

    @Override
    public String toString() {
        return "k_2{u=" + u + "}";
    }
}
