// Stand-in for DivKit's expressions runtime: a(..) looks up a stored value by name.
package com.yandex.div.core.expression.local;

import com.yandex.div.core.view2.errors.ErrorCollector;
import java.util.HashMap;
import java.util.Map;

public class ExpressionsRuntimeProvider {
    public final Map<String, Object> values = new HashMap<>();

    public static Object a(ExpressionsRuntimeProvider p, ErrorCollector c, String name) {
        return p.values.get(name);
    }
}
