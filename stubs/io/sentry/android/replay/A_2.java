// Stand-in for Sentry replay's pre-draw listener: kind 1 counts its view as laid out for a LayoutWaiter.
package io.sentry.android.replay;

import android.view.View;
import android.view.ViewTreeObserver;
import io.bidmachine.TaggedRunnable;
import layout.LayoutWaiter;

public class A_2 implements ViewTreeObserver.OnPreDrawListener {
    private final View view;
    private final int kind;
    private final Object owner;

    public A_2(View view, int kind, Object owner) {
        this.view = view;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public boolean onPreDraw() {
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        if (kind == 1) {
            LayoutWaiter waiter = (LayoutWaiter) ((TaggedRunnable) owner).target;
            if (--waiter.remaining == 0 && waiter.onReady != null) {
                waiter.onReady.run();
                waiter.onReady = null;
            }
        }
        return true;
    }
}
