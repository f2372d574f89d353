// Stand-in for an MRAID view: a FrameLayout for the web view; keeps its source, state and what it loaded.
package mraid;

import android.content.Context;
import android.widget.FrameLayout;
import java.util.concurrent.atomic.AtomicBoolean;

public class MraidView extends FrameLayout {
    public AtomicBoolean destroyed = new AtomicBoolean();
    public AtomicBoolean closed = new AtomicBoolean();
    public String source;
    public MraidViewState mraidViewState = MraidViewState.LOADING;
    public MraidController mainController = new MraidController();
    public String loadedSource;
    public Object loadCallback;

    public MraidView(Context context) {
        super(context);
    }

    /**
     * This stub only stores the source and callback, unlike a real MRAID view, which loads the
     * markup into its web view.
     */
    public void load(String source, Object callback) {
        loadedSource = source;
        loadCallback = callback;
    }

    public void setViewState(MraidViewState state) {
        mraidViewState = state;
    }

    public void collapse() {
        setViewState(MraidViewState.DEFAULT);
    }

    public boolean isHideable() {
        return mraidViewState == MraidViewState.DEFAULT;
    }
}
