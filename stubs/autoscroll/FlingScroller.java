// Stand-in for AndroidX AutoScrollHelper's scroller: a ramp that rises to 1 and falls after stop.
package autoscroll;

public class FlingScroller {
    public long startTime;
    public long lastTime;
    public long stopTime = -1L;
    public float stopValue;
    public int rampUpDuration = 500;
    public int rampDownDuration = 500;
    public float velocity;

    public float computeDelta(long now) {
        if (stopTime > 0 && now >= stopTime) {
            return stopValue * (1 - clamp((now - stopTime) / (float) rampDownDuration));
        }
        return clamp((now - startTime) / (float) rampUpDuration);
    }

    private static float clamp(float value) {
        return Math.max(0f, Math.min(1f, value));
    }
}
