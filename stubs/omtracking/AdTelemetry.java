// Stand-in for the OM SDK's telemetry: the tracker to flush.
package omtracking;

public final class AdTelemetry {
    public static TelemetryTracker tracker = new TelemetryTracker();
}
