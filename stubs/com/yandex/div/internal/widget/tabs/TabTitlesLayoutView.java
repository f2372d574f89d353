// Stand-in for DivKit's tab titles view: encloses its scroll listener.
package com.yandex.div.internal.widget.tabs;

public class TabTitlesLayoutView {
    public interface OnScrollChangedListener {
        void o();
    }
}
