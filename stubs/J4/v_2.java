// Stand-in for a media library's network type monitor: one per context; b() is the current type (c).
package J4;

import android.content.Context;

public class v_2 {
    private static v_2 shared;
    private final Context context;
    public int c;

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
        return c;
    }
}
