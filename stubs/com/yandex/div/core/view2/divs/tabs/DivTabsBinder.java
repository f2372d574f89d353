// Stand-in for DivKit's tabs binder: c(..) records each scroll of the tab titles with its context (scrolls).
package com.yandex.div.core.view2.divs.tabs;

import com.yandex.div.core.view2.BindingContext;
import java.util.ArrayList;
import java.util.List;

public class DivTabsBinder {
    public final List<BindingContext> scrolls = new ArrayList<>();

    public static void c(DivTabsBinder binder, BindingContext context) {
        binder.scrolls.add(context);
    }
}
