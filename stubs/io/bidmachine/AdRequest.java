// Stand-in for BidMachine's AdRequest: a request that records how its API call ended.
package io.bidmachine;

import errors.AdError;

public class AdRequest {
    public Object adRequestParameters;
    public Object response;
    public AdError error;
    public boolean canceled;

    public static String a(String name, double price) {
        return name + ": " + price;
    }

    public static String d(NetworkConfig config, String message) {
        return config + ": " + message;
    }

    public void processApiRequestSuccess(Object response) {
        this.response = response;
    }

    public void processApiRequestFail(AdError error, boolean flag) {
        this.error = error;
    }

    public void cancel() {
        canceled = true;
    }
}
