// Stand-in for a drag helper: keeps the drag state; 0 is idle.
package dragging;

public class DragHelper {
    public int state;

    public void settle(int state) {
        this.state = state;
    }

    public boolean isDragging() {
        return state != 0;
    }
}
