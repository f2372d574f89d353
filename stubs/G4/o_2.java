// Stand-in for a media library's event set: a holds the event types present; a(i) is the i-th type.
package G4;

import android.util.SparseBooleanArray;

public class o_2 {
    public SparseBooleanArray a;

    public o_2(SparseBooleanArray a) {
        this.a = a;
    }

    public int a(int index) {
        return a.keyAt(index);
    }
}
