// Stand-in for the OM SDK's telemetry tracker: counts flushes.
package omtracking;

public class TelemetryTracker {
    public int flushes;

    public void flush() {
        flushes++;
    }
}
