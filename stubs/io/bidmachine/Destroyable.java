// Stand-in for BidMachine's destroyable object: releases what it holds.
package io.bidmachine;

public interface Destroyable {
    void onDestroy();
}
