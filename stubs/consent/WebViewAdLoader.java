// Stand-in for the consent SDK's web-view loader: the callback of the load in progress.
package consent;

import java.util.concurrent.atomic.AtomicReference;

public class WebViewAdLoader {
    public final AtomicReference<AdRequestCallback> pending = new AtomicReference<>();
}
