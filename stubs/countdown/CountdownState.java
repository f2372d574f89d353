// Stand-in for a countdown's state: elapsed and total ms, and the reward amount.
package countdown;

public class CountdownState {
    public long elapsed;
    public long duration;
    public float amount;
}
