// Stand-in for an MRAID progress timer: elapsed and total time, its view and its listener.
package mraidwidget;

import android.view.View;

public class ProgressTimer {
    public long elapsed;
    public long duration;
    public View view;
    public Object listener;
}
