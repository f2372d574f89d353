// Stand-in for Material's EndCompoundLayout: holds the end-icon view (h).
package com.google.android.material.textfield;

import android.view.View;

public class EndCompoundLayout {
    public View h;
}
