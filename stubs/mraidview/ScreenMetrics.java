// Stand-in for MRAID screen metrics: holds the screen size.
package mraidview;

import android.graphics.Rect;

public class ScreenMetrics {
    public Rect screenSize;
}
