// Stand-in for BidMachine's NetworkConfig: an ad network's settings, named here only in log text.
package io.bidmachine;

public class NetworkConfig {
}
