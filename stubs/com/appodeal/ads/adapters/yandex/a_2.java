// Stand-in for Appodeal's Yandex adapter callback: holds its kind and target.
package com.appodeal.ads.adapters.yandex;

public class a_2 {
    public final int kind;
    public final Object target;

    public a_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
