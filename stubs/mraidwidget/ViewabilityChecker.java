// Stand-in for an MRAID viewability checker: check() measures visibility; scheduled means a check is posted.
package mraidwidget;

public class ViewabilityChecker {
    public boolean scheduled;

    public void check() {
    }
}
