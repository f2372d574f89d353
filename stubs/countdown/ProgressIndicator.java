// Stand-in for a countdown indicator: keeps the last percent done and seconds left it was set to.
package countdown;

public class ProgressIndicator {
    public int percent;
    public int secondsLeft;

    public void setProgress(int percent, int secondsLeft) {
        this.percent = percent;
        this.secondsLeft = secondsLeft;
    }
}
