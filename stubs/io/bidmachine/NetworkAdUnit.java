// Stand-in for BidMachine's NetworkAdUnit: an ad network's unit with its id.
package io.bidmachine;

public class NetworkAdUnit {
    public String id;

    public NetworkAdUnit(String id) {
        this.id = id;
    }
}
