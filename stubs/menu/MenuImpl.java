// Stand-in for AppCompat's MenuBuilder: the framework menu whose item-change dispatch can be paused.
package menu;

import android.content.Context;
import com.android.internal.view.menu.MenuBuilder;

public class MenuImpl extends MenuBuilder {
    public boolean paused;

    public MenuImpl(Context context) {
        super(context);
    }

    public void pauseUpdates() {
        paused = true;
        stopDispatchingItemsChanged();
    }

    public void resumeUpdates() {
        paused = false;
        startDispatchingItemsChanged();
    }
}
