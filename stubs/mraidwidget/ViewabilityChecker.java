// Stand-in for an MRAID viewability checker: scheduled means a check is posted; check() has nothing to measure without a real ad view.
package mraidwidget;

public class ViewabilityChecker {
    public boolean scheduled;

    public void check() {
    }
}
