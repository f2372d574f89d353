// Stand-in for a countdown listener: told that the countdown is complete.
package timerview;

public interface CountdownListener {
    void onComplete();
}
