// Stand-in for AndroidX Lifecycle's observer registry: the observers of the process lifecycle.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class ObserverRegistry {
    public final List<Object> observers = new ArrayList<>();

    public void removeObserver(Object observer) {
        observers.remove(observer);
    }
}
