// Stand-in for BidMachine's utilities: the shared background runner and the SDK's private preferences.
package io.bidmachine;

import android.content.Context;
import android.content.SharedPreferences;
import executor.ExecutorTaskRunner;

public final class b0_2 {
    private static final ExecutorTaskRunner RUNNER = new ExecutorTaskRunner();

    public static Object q() {
        return RUNNER;
    }

    public static SharedPreferences w(Context context) {
        return context.getSharedPreferences("sdk_prefs", Context.MODE_PRIVATE);
    }
}
