// Stand-in for a media library's network type monitor: one per context; b() reads the type from the context's ConnectivityManager at each call (no active network 1, Wi-Fi 2, Ethernet 7, anything else 0).
package J4;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class v_2 {
    private static v_2 shared;
    private final Context context;

    private v_2(Context context) {
        this.context = context;
    }

    public static synchronized v_2 a(Context context) {
        if (shared == null || shared.context != context) {
            shared = new v_2(context);
        }
        return shared;
    }

    public int b() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = manager.getActiveNetworkInfo();
        if (active == null) {
            return 1;
        }
        switch (active.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return 2;
            case ConnectivityManager.TYPE_ETHERNET:
                return 7;
            default:
                return 0;
        }
    }
}
