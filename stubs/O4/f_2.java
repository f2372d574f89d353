// Stand-in for a media library's analytics collector: f holds the event time of each event type.
package O4;

import android.util.SparseArray;

public class f_2 {
    public SparseArray<Object> f = new SparseArray<>();
}
