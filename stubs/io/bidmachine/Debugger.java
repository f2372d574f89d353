// Stand-in for BidMachine's Debugger: keeps the context it was set up with.
package io.bidmachine;

import android.content.Context;

public final class Debugger {
    public static Context context;

    public static void setup(Context context) {
        Debugger.context = context;
    }
}
