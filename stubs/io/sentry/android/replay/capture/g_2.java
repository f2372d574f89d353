// Stand-in for Sentry's replay capture: the current segment id, -1 for none.
package io.sentry.android.replay.capture;

public class g_2 {
    public int segmentId;

    public void k(int value) {
        segmentId = value;
    }
}
