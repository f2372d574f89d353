// Stand-in for Appodeal's BidMachine adapter: logs and maps BidMachine errors.
package com.appodeal.ads.adapters.bidmachine;

import com.appodeal.ads.LoadingError;
import com.appodeal.ads.unified.UnifiedAdCallback;
import errors.AdError;

public class BidMachineNetwork {
    public static void printError(UnifiedAdCallback callback, AdError error) {
        callback.printError(error.getMessage(), error.getCode());
    }

    public static LoadingError mapBidMachineError(AdError error) {
        switch (error.getCode()) {
            case 103:
                return LoadingError.NoFill;
            case 102:
                return LoadingError.TimeoutError;
            default:
                return LoadingError.InternalError;
        }
    }
}
