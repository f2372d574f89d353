// Stand-in for a media library's playback session manager: sessions c by id, listener d, current session f.
package O4;

import java.util.HashMap;

public class SessionManager {
    public final HashMap<String, g_2> c = new HashMap<>();
    public SessionListener d;
    public Object e;
    public String f;
    public a_2 updated;
    public a_2 seen;

    public void a(g_2 s) {
        if (s.a.equals(f)) {
            f = null;
        }
    }

    public String c(Object b, Object periodId) {
        return String.valueOf(periodId);
    }

    public void d(a_2 s) {
        updated = s;
    }

    public void e(a_2 s) {
        seen = s;
    }
}
