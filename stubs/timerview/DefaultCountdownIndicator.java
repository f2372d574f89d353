// Stand-in for a countdown indicator: keeps the last percentage and seconds left it was shown.
package timerview;

public class DefaultCountdownIndicator implements CountdownIndicator {
    public int percent;
    public int secondsLeft;

    @Override
    public void setCountdown(int percent, int secondsLeft) {
        this.percent = percent;
        this.secondsLeft = secondsLeft;
    }
}
