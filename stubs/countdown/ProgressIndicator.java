// Stand-in for a countdown indicator: shows percent done and seconds left.
package countdown;

public interface ProgressIndicator {
    void setProgress(int percent, int secondsLeft);
}
