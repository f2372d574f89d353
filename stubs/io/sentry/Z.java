// Stand-in for Sentry's scope: propagation context, replay id, current transaction and transaction callbacks.
package io.sentry;

import io.sentry.protocol.v_2;

public class Z {
    public J4.b_2 context;
    public v_2 replayId = v_2.c;
    public k0 transaction;
    public Object callback;

    public J4.b_2 G() {
        return context;
    }

    public v_2 E() {
        return replayId;
    }

    public void B() {
        transaction = null;
    }

    public void O(Object callback) {
        this.callback = callback;
    }
}
