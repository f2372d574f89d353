// Stand-in for a countdown's state: elapsed and total time and the close delay.
package timerview;

public class CountdownState {
    public long elapsed;
    public long duration;
    public float closeDelay;
}
