// Stand-in for BidMachine's ApiRequest: a(..) is the failure message for a connection.
package io.bidmachine;

import java.net.URLConnection;

public class ApiRequest {
    public static String a(Throwable t, URLConnection c) {
        return "Request to " + c.getURL() + " failed: " + t;
    }
}
