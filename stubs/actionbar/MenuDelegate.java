// Stand-in for AppCompat's toolbar action bar: the window callback and the menu it rebuilds.
package actionbar;

import android.content.Context;
import android.view.Menu;
import android.view.Window;
import menu.MenuImpl;

public class MenuDelegate {
    public Window.Callback windowCallback;
    public Menu menu;

    public MenuDelegate(Context context, Window.Callback callback) {
        windowCallback = callback;
        menu = new MenuImpl(context);
    }

    public Menu createMenu() {
        return menu;
    }
}
