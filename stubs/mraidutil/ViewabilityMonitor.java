// Stand-in for an MRAID viewability monitor: check() measures visibility; scheduled means a check is posted.
package mraidutil;

public class ViewabilityMonitor {
    public boolean scheduled;

    public void check() {
    }
}
