// Stand-in for Glide's Lifecycle: keeps the listeners added to it.
package com.bumptech.glide;

import java.util.ArrayList;
import java.util.List;

public class RequestLifecycle {
    public final List<o_2> listeners = new ArrayList<>();

    public void e(o_2 listener) {
        listeners.add(listener);
    }
}
