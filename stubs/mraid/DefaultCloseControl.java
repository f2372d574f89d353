// Stand-in for an MRAID close control: keeps the last countdown progress and whether the countdown finished.
package mraid;

public class DefaultCloseControl implements CloseControl {
    public float percent;
    public int elapsedSeconds;
    public int totalSeconds;
    public boolean finished;

    @Override
    public void setProgress(float percent, int elapsedSeconds, int totalSeconds) {
        this.percent = percent;
        this.elapsedSeconds = elapsedSeconds;
        this.totalSeconds = totalSeconds;
    }

    @Override
    public void onCountdownFinished() {
        finished = true;
    }
}
