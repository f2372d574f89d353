// Stand-in for AndroidX AutoScrollHelper: the fling state of a list view being auto-scrolled.
package autoscroll;

import android.view.View;
import android.widget.ListView;

public class FlingHolder {
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;
    public FlingScroller scroller = new FlingScroller();
    public View targetView;
    public ListView listView;

    public boolean isFinished() {
        return listView.canScrollList(scroller.velocity > 0 ? 1 : -1);
    }
}
