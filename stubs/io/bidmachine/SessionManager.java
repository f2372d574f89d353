// Stand-in for BidMachine's SessionManager: keeps the context its session was started for.
package io.bidmachine;

import android.content.Context;

public class SessionManager {
    public Context context;

    public static void a(SessionManager self, Context context) {
        self.context = context;
    }
}
