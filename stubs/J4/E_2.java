// Stand-in for a media library's util: SDK level a, the code in a DRM diagnostic string (w), the DRM error table code (v).
package J4;

import android.os.Build;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class E_2 {
    public static int a = Build.VERSION.SDK_INT;

    public static int w(String info) {
        Matcher m = Pattern.compile("_(neg_)?(\\d+)$").matcher(info == null ? "" : info);
        if (!m.find()) {
            return 0;
        }
        int code = Integer.parseInt(m.group(2));
        return m.group(1) == null ? code : -code;
    }

    public static int v(int code) {
        return code;
    }
}
