// Stand-in for Material's TextInputLayout: holds the end layout (endLayout).
package com.google.android.material.textfield;

public class TextInputLayout {
    public EndCompoundLayout endLayout;
}
