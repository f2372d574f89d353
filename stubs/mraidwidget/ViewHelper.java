// Stand-in for an MRAID view helper: detaches a view from its parent.
package mraidwidget;

import android.view.View;
import android.view.ViewGroup;

public final class ViewHelper {
    public static void removeFromParent(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
