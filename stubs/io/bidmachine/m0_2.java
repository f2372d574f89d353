// Stand-in for BidMachine's consent task callback.
package io.bidmachine;

public interface m0_2 {
    void c();
}
