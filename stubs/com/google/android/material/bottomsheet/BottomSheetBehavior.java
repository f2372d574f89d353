// Stand-in for Material's BottomSheetBehavior: holds the sheet's state (L) and its drag helper (M).
package com.google.android.material.bottomsheet;

import android.view.View;
import dragging.DragHelper;

public class BottomSheetBehavior<V extends View> {
    public static final int STATE_SETTLING = 2;

    public DragHelper M;
    public int L = 4;

    public void J(int state) {
        L = state;
    }

    public void I(int state) {
        J(state);
    }
}
