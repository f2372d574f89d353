// Stand-in for a layout waiter: the views to wait for, how many remain, and what runs when all are laid out.
package layout;

import android.view.View;

public class LayoutWaiter {
    public View[] views;
    public int remaining;
    public Runnable onReady;
}
