// Stand-in for the OM SDK's web-view publisher: the ad's web view and its session id.
package publisher;

import android.webkit.WebView;

public class WebViewPublisher {
    public WebView webView;
    public String sessionId;

    public WebView getWebView() {
        return webView;
    }
}
