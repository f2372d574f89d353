// Stand-in for Material's EndCompoundLayout: holds the end-icon view (endIconView).
package com.google.android.material.textfield;

import android.view.View;

public class EndCompoundLayout {
    public View endIconView;
}
