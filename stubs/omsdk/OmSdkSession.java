// Stand-in for the OM SDK: the process-wide activation flag.
package omsdk;

import android.content.Context;

public class OmSdkSession {
    public static OmSdkSession instance = new OmSdkSession();
    public boolean activated;

    public static void activate(Context context) {
        instance.activated = true;
    }
}
