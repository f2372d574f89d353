// Stand-in for an MRAID close control: shows the close countdown, then the close button.
package mraid;

public interface CloseControl {
    void setProgress(float percent, int elapsedSeconds, int totalSeconds);

    void onCountdownFinished();
}
