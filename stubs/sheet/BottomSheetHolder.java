// Stand-in for Material's settle runnable: the sheet, its target state and whether a step is pending.
package sheet;

import android.view.View;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class BottomSheetHolder {
    public boolean pending;
    public BottomSheetBehavior<View> sheet;
    public int state;

    public void settle(int state) {
        this.state = state;
        pending = true;
    }
}
