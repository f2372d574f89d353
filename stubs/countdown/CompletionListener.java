// Stand-in for a countdown listener: told that the countdown ended.
package countdown;

public interface CompletionListener {
    void onComplete();
}
