// Stand-in for BidMachine's ad: e(..) is a log message about an ad.
package io.bidmachine;

public class BidMachineAd {
    public static String e(BidMachineAd ad, String s) {
        return ad + ": " + s;
    }
}
