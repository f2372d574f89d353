// Stand-in for BidMachine's NetworkRegistry: counts core network registration and keeps the context networks start with.
package io.bidmachine;

import android.content.Context;

public final class NetworkRegistry {
    public static int registered;
    public static Context context;

    public static void registerCoreNetworks() {
        registered++;
    }

    public static void initializeNetworksAsync(Context context, Object listener) {
        NetworkRegistry.context = context;
    }
}
