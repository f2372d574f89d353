// Stand-in for an MRAID controller: holds the web view.
package mraid;

import android.view.View;

public class MraidController {
    public View webView;
}
