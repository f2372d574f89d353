// Stand-in for a tap target: its screen bounds and icon.
package taptarget;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class TapTarget {
    public Rect bounds;
    public Drawable icon;
}
