// Stand-in for a view utility: detaches a view from its parent.
package ui;

import android.view.View;
import mraidwidget.ViewHelper;

public final class Views {
    public static void detach(View view) {
        ViewHelper.removeFromParent(view);
    }
}
