// Stand-in for an MRAID presenter: holds the view, its expanded container, listener and close settings; creates its close control.
package mraid;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.ViewGroup;

public class MraidPresenter {
    public MraidView mraidView;
    public ViewGroup expandedContainer;
    public Integer originalOrientation;
    public MraidListener listener;
    public CloseControl closeControl = new DefaultCloseControl();
    public boolean autoCloseEnabled;
    public float closeTime;

    public Activity findActivity() {
        Context context = mraidView.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void close() {
        mraidView.closed.set(true);
    }
}
