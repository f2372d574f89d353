// Stand-in for BidMachine's initialisable component: keeps the context it was initialised with.
package io.bidmachine;

import android.content.Context;

public class Initializable {
    public Context context;

    public void initialize(Context context) {
        this.context = context;
    }
}
