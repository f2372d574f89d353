// Stand-in for an MRAID viewability monitor: scheduled means a check is posted; check() has nothing to measure without a real ad view.
package mraidutil;

public class ViewabilityMonitor {
    public boolean scheduled;

    public void check() {
    }
}
