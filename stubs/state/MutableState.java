// Stand-in for the UI's mutable state: holds the latest value.
package state;

public class MutableState {
    public Object value;

    public void update(Object value) {
        this.value = value;
    }
}
