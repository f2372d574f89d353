// Stand-in for BidMachine's consent task callback.
package io.bidmachine;

public interface ConsentCallback {
    void c();
}
