// Stand-in for an ad presenter: holds the ad view, the close control and the close settings.
package mraidview;

import mraid.CloseControl;

public class AdPresenter {
    public CloseControl closeControl;
    public MraidAdView adView;
    public boolean autoCloseEnabled;
    public float closeTime;

    public void close() {
        adView.destroyed.set(true);
    }
}
