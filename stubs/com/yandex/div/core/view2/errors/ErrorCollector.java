// Stand-in for DivKit's error collector: passed on.
package com.yandex.div.core.view2.errors;

public class ErrorCollector {
}
