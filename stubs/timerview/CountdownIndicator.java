// Stand-in for a countdown indicator: shows the percentage and the seconds left.
package timerview;

public interface CountdownIndicator {
    void setCountdown(int percent, int secondsLeft);
}
