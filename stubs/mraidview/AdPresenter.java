// Stand-in for an ad presenter: holds the ad view and the close settings; creates its close control.
package mraidview;

import mraid.CloseControl;
import mraid.DefaultCloseControl;

public class AdPresenter {
    public CloseControl closeControl = new DefaultCloseControl();
    public MraidAdView adView;
    public boolean autoCloseEnabled;
    public float closeTime;

    public void close() {
        adView.destroyed.set(true);
    }
}
