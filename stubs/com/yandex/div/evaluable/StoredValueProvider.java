// Stand-in for DivKit's stored-value lookup: m(name).
package com.yandex.div.evaluable;

public interface StoredValueProvider {
    Object m(String name);
}
