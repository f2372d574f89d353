// Stand-in for DivKit's binding context: passed on.
package com.yandex.div.core.view2;

public class BindingContext {
}
