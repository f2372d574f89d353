// Stand-in for a drag helper: keeps the drag state (0 idle, 1 dragging, 2 settling) and the frames a settle has left.
package dragging;

public class DragHelper {
    public int state;
    public int frames;

    public void settle(int state) {
        this.state = state;
    }

    /** Moves a settle on by one frame; true while it is still settling. */
    public boolean continueSettling(boolean deferCallbacks) {
        if (state == 2 && --frames <= 0) {
            state = 0;
        }
        return state == 2;
    }
}
