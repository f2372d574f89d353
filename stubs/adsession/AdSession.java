// Stand-in for the OM SDK's ad session: the publisher whose web view shows the ad.
package adsession;

import publisher.WebViewPublisher;

public class AdSession {
    public WebViewPublisher publisher;
}
