// Stand-in for a value dispatcher: keeps each value it dispatches.
package dispatch;

import java.util.ArrayList;
import java.util.List;

public class Dispatcher {
    public Object pendingValue;
    public final List<Object> dispatched = new ArrayList<>();

    public void dispatch(Object value) {
        dispatched.add(value);
    }
}
